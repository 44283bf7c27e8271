/*
 * Holds one effector name and two axis speeds, one per axis, and writes them as "(name speed1
 * speed2)".
 */
package dravivio.act;

import dravivio.util.Util;

public class UniversalJointCommand implements ICommand {
    private String name;
    private double speed1;
    private double speed2;

    public UniversalJointCommand(String name, double speed1, double speed2) {
        this.name = name;
        this.speed1 = speed1;
        this.speed2 = speed2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSpeed1() {
        return speed1;
    }

    public void setSpeed1(double speed1) {
        this.speed1 = speed1;
    }

    public double getSpeed2() {
        return speed2;
    }

    public void setSpeed2(double speed2) {
        this.speed2 = speed2;
    }
    
    @Override
    public String toString() {
        // Rounding through Util.round with 3 happens only in this text; the stored speeds keep
        // full precision.
        return "(" + name + " " + Util.round(speed1, 3) + " " + Util.round(speed2, 3) + ")";
    }
}
