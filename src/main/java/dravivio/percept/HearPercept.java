package dravivio.percept;

/**
 * Mensaje escuchado: tiempo, dirección de la que llega y el mensaje; self marca los mensajes
 * propios, cuya dirección queda en 0.
 */
public class HearPercept implements IPercept {

    private double time;
    private double direction;
    private String message;
    private boolean self;

    public HearPercept(double time, double direction, String message, boolean self) {
        this.time = time;
        this.direction = direction;
        this.message = message;
        this.self = self;
    }

    public double getTime() {
        return time;
    }

    public double getDirection() {
        return direction;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSelf() {
        return self;
    }

    /**
     * A hear percept has no sensor name, so this is Object's default text, as in GameStatePercept.
     */
    @Override
    public String getName() {
        return super.toString();
    }
}
