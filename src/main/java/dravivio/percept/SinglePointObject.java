package dravivio.percept;

import dravivio.math.Vector3f;

/**
 * A seen object described by one polar vector, such as the ball or a flag.
 */
public class SinglePointObject {

    private String name;
    private Vector3f vector;

    public SinglePointObject(String name, Vector3f vector) {
        this.name = name;
        this.vector = vector;
    }

    public String getName() {
        return name;
    }

    public Vector3f getVector() {
        return vector;
    }
}
