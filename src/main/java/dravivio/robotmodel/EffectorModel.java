package dravivio.robotmodel;

/**
 * An effector of a robot model, such as the beam.
 */
public abstract class EffectorModel {

    private String name;
    private String type;

    public EffectorModel(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
