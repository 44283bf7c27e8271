package dravivio.act;

/**
 * Places the agent at (x, y) facing rotation degrees; valid only before kick-off.
 */
public class BeamCommand implements ICommand {
    private double x;
    private double y;
    private double rotation;

    public BeamCommand(double x, double y, double rotation) {
        this.x = x;
        this.y = y;
        this.rotation = rotation;
    }

    public String getName() {
        return "beam";
    }

    @Override
    public String toString() {
        return "(beam " + x + " " + y + " " + rotation + ")";
    }
}
