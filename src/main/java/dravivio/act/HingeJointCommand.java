package dravivio.act;

import dravivio.util.Util;

/**
 * Sets the speed of one hinge joint, named by its effector.
 */
public class HingeJointCommand implements ICommand {
    private String name;
    private double speed;

    public HingeJointCommand(String name, double speed) {
        this.name = name;
        this.speed = speed;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The speed is rounded to 3 decimals, as in UniversalJointCommand.
        return "(" + name + " " + Util.round(speed, 3) + ")";
    }
}
