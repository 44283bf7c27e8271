/*
 * Holds one force-resistance reading: a name, a contact point and a force vector, all replaceable
 * through setters. getName returns the stored name, which the Simspark factory uses as the key
 * under FRP; point or force stay null when their subterm is absent.
 */
package dravivio.percept;

import dravivio.math.Vector3f;

public class ForceResistancePercept implements IPercept {

    private String name;
    private Vector3f point;
    private Vector3f force;

    public ForceResistancePercept(String name, Vector3f point, Vector3f force) {
        super();
        this.name = name;
        this.point = point;
        this.force = force;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Vector3f getPoint() {
        return point;
    }

    public void setPoint(Vector3f point) {
        this.point = point;
    }

    public Vector3f getForce() {
        return force;
    }

    public void setForce(Vector3f force) {
        this.force = force;
    }

}
