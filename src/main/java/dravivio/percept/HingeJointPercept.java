/*
 * Carries one hinge joint's angle under the sensor name it was reported with; both are set once in
 * the constructor and only read after that.
 */
package dravivio.percept;

/**
 * Ángulo, en grados, de una articulación de bisagra.
 */
public class HingeJointPercept implements IPercept {

    private String name;
    private double angle;

    public HingeJointPercept(String name, double angle) {
        this.name = name;
        this.angle = angle;
    }

    @Override
    public String getName() {
        return name;
    }

    public double getAngle() {
        return angle;
    }
}
