package dravivio.robotmodel;

/**
 * A sensor of a robot model; the type is the percept type it reports, such as "FRP".
 */
public abstract class SensorModel {

    private String name;
    private String type;

    public SensorModel(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
