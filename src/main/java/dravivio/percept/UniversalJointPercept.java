package dravivio.percept;

/**
 * Ángulos, en grados, de los dos ejes de una articulación universal.
 */
public class UniversalJointPercept implements IPercept {

    private String name;
    private double angle1;
    private double angle2;

    public UniversalJointPercept(String name, double angle1, double angle2) {
        this.name = name;
        this.angle1 = angle1;
        this.angle2 = angle2;
    }

    @Override
    public String getName() {
        return name;
    }

    public double getAngle1() {
        return angle1;
    }

    public double getAngle2() {
        return angle2;
    }
}
