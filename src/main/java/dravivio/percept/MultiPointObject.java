/*
 * Groups named 3D points under one object name, such as a seen player's body parts keyed by part
 * name. The constructor and setter store the caller's map reference, so later changes to that map
 * show through here.
 */
package dravivio.percept;

import dravivio.math.Vector3f;

import java.util.Map;

public class MultiPointObject {

    private String name;
    private Map<String, Vector3f> points;

    public MultiPointObject(String name, Map<String, Vector3f> points) {
        this.name = name;
        this.points = points;
    }

    public void setPoints(Map<String, Vector3f> points) {
        this.points = points;
    }

    public Map<String, Vector3f> getPoints() {
        return points;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
