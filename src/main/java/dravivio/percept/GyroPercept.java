package dravivio.percept;

import dravivio.math.Vector3f;

/**
 * Velocidad angular medida por un giroscopio; queda nula si el predicado no trae "rt".
 */
public class GyroPercept implements IPercept {

    private String name;
    private Vector3f speed;

    public GyroPercept(String name, Vector3f speed) {
        this.name = name;
        this.speed = speed;
    }

    @Override
    public String getName() {
        return name;
    }

    public Vector3f getSpeed() {
        return speed;
    }
}
