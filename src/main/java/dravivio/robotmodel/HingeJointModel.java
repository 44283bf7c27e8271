/*
 * Joint model of type "hinge", named String.valueOf(id). A null id throws
 * IllegalArgumentException, and setId changes the id but not the name.
 */
package dravivio.robotmodel;

public class HingeJointModel extends JointModel
{
    private Object id;

    public HingeJointModel(String sensorName, String effectorName, Object id)
    {
        super(String.valueOf(id), sensorName, effectorName, "hinge");

        this.id = id;

        if (id == null)
            throw new IllegalArgumentException("Identifier must not be null.");
    }

    public Object getId()
    {
        return id;
    }

    public void setId(Object id)
    {
        this.id = id;
    }
}
