package dravivio.percept;

/**
 * Percepción del tiempo de simulación del servidor.
 */
public class TimePercept implements IPercept {

    private double now;

    public TimePercept(double now) {
        this.now = now;
    }

    /**
     * Obtiene el tiempo de simulación.
     */
    public double getNow() {
        return now;
    }

    /**
     * The time has no sensor name, so this is Object's default text, as in GameStatePercept.
     */
    @Override
    public String getName() {
        return super.toString();
    }
}
