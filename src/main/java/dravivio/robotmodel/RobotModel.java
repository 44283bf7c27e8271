package dravivio.robotmodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for robot descriptions: named parts plus joint, sensor and effector models keyed by
 * identifier. All maps keep insertion order, so the lists built below follow the order in which
 * entries were added.
 */
public abstract class RobotModel {
    /** Name of the robot model. */
    private String name;
    
    /** Map of the robot parts. */
    private Map<String, RobotPart> parts;

    /** 
     * Map of the joint model instances. The keys are the joint identifiers.
     */
    protected Map<Object, JointModel> mapJointModel;

    /** 
     * Map of the sensor model instances. The keys are the sensor
     * identifiers.
     */
    protected Map<Object, SensorModel> mapSensorModel;
    
    /** 
     * Map of the effector model instances. The keys are the effector
     * identifiers.
     */
    protected Map<Object, EffectorModel> mapEffectorModel;

    /**
     * Creates a new instance of <code>RobotModel</code> whose name is
     * the one specified.
     * 
     * @param name The name of the new robot model.
     */
    public RobotModel(String name) {
        // A null name becomes the empty string here, but setName stores null as given.
        this.name = (name == null) ? "" : name;
        parts = new LinkedHashMap<String, RobotPart>();
        mapJointModel = new LinkedHashMap<Object, JointModel>();
        mapSensorModel = new LinkedHashMap<Object, SensorModel>();
        mapEffectorModel = new LinkedHashMap<Object, EffectorModel>();
    }
    
    /**
     * Returns the name of this robot model.
     * 
     * @return The name of the robot model.
     */
    public String getName() {
        return name;
    }
    
    /**
     * Sets the name of this robot model.
     * 
     * @param name The new robot model name.
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Returns a list containing this robot model's parts.
     * 
     * @return The list with the robot model's parts.
     */
    public List<RobotPart> getParts() {
        // Returns a new list, so adding to or removing from it does not change the parts of this
        // model.
        return new ArrayList<RobotPart>(parts.values());
    }

    /**
     * Returns an instance of <code>RobotPart</code> for the part having
     * the name specified.
     * 
     * @param name The name of the desired part.
     * @return The <code>RobotPart</code> instance with the specified name.
     */
    public RobotPart getPart(String name) {
        // An unknown name passes null to the RobotPart constructor.
        return new RobotPart(parts.get(name));
    }

    /**
     * Adds a new robot part to this robot model.
     * 
     * @param part The robot part to be added.
     */
    protected void addPart(RobotPart part) {
        // Parts are keyed by name, so a second part with the same name replaces the first and
        // keeps the first one's position.
        parts.put(part.getName(), part);
    }
    
    /**
     * Returns the instance of <code>JointModel</code> whose identifier is
     * the one specified.
     * 
     * @param id The identifier of the desired joint model.
     * @return The <code>JointModel</code> with the specified identifier.
     */
    public JointModel getJointModel(Object id) {
        // Returns null when no joint has this identifier.
        return mapJointModel.get(id);
    }
    
    /**
     * Returns the instance of <code>SensorModel</code> whose identifier is
     * the one specified.
     * 
     * @param id The identifier of the desired sensor model.
     * @return The <code>SensorModel</code> with the specified identifier.
     */
    public SensorModel getSensorModel(Object id) {
        return mapSensorModel.get(id);
    }
    
    /**
     * Returns the instance of <code>EffectorModel</code> whose identifier is
     * the one specified.
     * 
     * @param id The identifier of the desired effector model.
     * @return The <code>EffectorModel</code> with the specified identifier.
     */
    public EffectorModel getEffectorModel(Object id) {
        return mapEffectorModel.get(id);
    }
    
    /**
     * Returns the list of the joint models defined for this robot model.
     * 
     * @return The list of joint models.
     */
    public List<Object> getJointList() {
        // Holds identifiers, not models, in insertion order; look each one up with getJointModel.
        return new ArrayList<Object>(mapJointModel.keySet());
    }
    
    /**
     * Returns the list holding all the sensors defined for this robot
     * model.
     * 
     * @return The list of sensor models.
     */
    public List<Object> getSensorList() {
        return new ArrayList<Object>(mapSensorModel.keySet());
    }
    
    /**
     * Returns the list holding all the effector defined for this robot
     * model.
     * 
     * @return The list of effector models.
     */
    public List<Object> getEffectorList() {
        return new ArrayList<Object>(mapEffectorModel.keySet());        
    }
    
    /**
     * Returns the total mass for this robot model.
     * 
     * @return The total mass of the robot model.
     */
    public double getMass() {
        // Sum of the part masses; a model with no parts gives 0.0.
        double mass = 0.0D;
        
        for (RobotPart part : getParts()) {
            mass += part.getMass();
        }
        
        return mass;
    }
}
