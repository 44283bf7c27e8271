package dravivio.robotmodel;

/**
 * A joint made of two single joints, named by both of their identifiers.
 */
public class UniversalJointModel extends JointModel {
    /** The id of the first joint in the universal joint. */
    private Object id0;
    
    /** The id of the second joint in the universal joint. */
    private Object id1;
    
    public UniversalJointModel(String sensorName, String effectorName, Object id0, Object id1) {
        // The joint id joins both ids, so ids 3 and 4 give "3-4". The checks below run only after
        // super, so a null id shows up as "null" in this id before the exception is thrown.
        super(String.valueOf(id0) + "-" + String.valueOf(id1), sensorName, effectorName, "universal");
        this.id0 = id0;
        this.id1 = id1;
        
        // Both ids must be present and distinct so that getPartnerId can tell them apart.
        if (id0 == null || id1 == null) {
            throw new IllegalArgumentException("Identifiers must not be null.");
        } else if (id0.equals(id1)) {
            throw new IllegalArgumentException("Identifiers must be different.");
        }
    }
    
    /**
     * Gets the identifier for the first joint defining the universal joint.
     * 
     * @return The identifier for the first element in the universal joint.
     */
    public Object getId0() {
        return id0;
    }
    
    /**
     * Sets the identifier for the first joint defining the universal joint.
     * 
     * @param id0 The identifier for the first element in the universal joint.
     */
    public void setId0(Object id0) {
        this.id0 = id0;
    }
    
    /**
     * Gets the identifier for the second joint defining the universal joint.
     * 
     * @return The identifier for the second element in the universal joint.
     */
    public Object getId1() {
        return id1;
    }
    
    /**
     * Sets the identifier for the second element in the universal joint.
     * 
     * @param id1 The identifier for the second element in the universal joint.
     */
    public void setId1(Object id1) {
        this.id1 = id1;
    }
    
    /**
     * Gets the identifier of the other element of the universal joint.
     * 
     * @param id The identifier of one element belonging to the universal joint.
     * @return The identifier of the other element in the universal joint.
     */
    public Object getPartnerId(Object id) {
        // Given one id, returns the other one; an id that matches neither throws instead of
        // returning null.
        if (id == null) {
            throw new IllegalArgumentException("Identifier must not be null.");
        } else if (id.equals(this.id0)) {
            return this.id1;
        } else if (id.equals(this.id1)) {
            return this.id0;
        } else {
            throw new IllegalArgumentException("Identifier " + id + " does not exist.");
        }
    }
}
