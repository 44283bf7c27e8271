package dravivio.robotmodel;

/**
 * A body part of a robot model: its shape, mass, the position of its centre and its size.
 */
public class RobotPart {

    public enum RobotPartType {
        SPHERE
    }

    private String name;
    private RobotPartType type;
    private double mass;
    private double x;
    private double y;
    private double z;
    private double size;

    public RobotPart(String name, RobotPartType type, double mass, double x, double y, double z, double size) {
        this.name = name;
        this.type = type;
        this.mass = mass;
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
    }

    public RobotPart(RobotPart part) {
        this(part.name, part.type, part.mass, part.x, part.y, part.z, part.size);
    }

    public String getName() {
        return name;
    }

    public double getMass() {
        return mass;
    }
}
