package dravivio.robotmodel;

/**
 * Base of the joint models: the names of the joint's perceptor and effector, under a joint name
 * and a type such as "hinge" or "universal".
 */
public abstract class JointModel {

    private String name;
    private String sensorName;
    private String effectorName;
    private String type;

    public JointModel(String name, String sensorName, String effectorName, String type) {
        this.name = name;
        this.sensorName = sensorName;
        this.effectorName = effectorName;
        this.type = type;
    }

    public String getSensorName() {
        return sensorName;
    }

    public String getEffectorName() {
        return effectorName;
    }
}
