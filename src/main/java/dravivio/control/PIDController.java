package dravivio.control;

/**
 * Discrete PID controller on the error setpoint - measured. The integral and the previous error
 * move forward only in timeShift(), once per cycle, so calling getControlSignal several times in
 * one cycle gives the same result and integrates once.
 */
public class PIDController implements IController {

    private double Kp;
    private double Ki;
    private double Kd;
    private final double defaultKp;
    private final double defaultKi;
    private final double defaultKd;
    private final double step;
    private final boolean activateI;
    private final boolean activateD;

    private double error;
    private double integral;
    private double lastError;
    private double lastIntegral;

    public PIDController(double Kp, double Ki, double Kd, double step, boolean activateI, boolean activateD) {
        this.Kp = this.defaultKp = Kp;
        this.Ki = this.defaultKi = Ki;
        this.Kd = this.defaultKd = Kd;
        this.step = step;
        this.activateI = activateI;
        this.activateD = activateD;
    }

    public double getControlSignal(double setpoint, double measured) {
        error = setpoint - measured;
        integral = lastIntegral + error * step;
        double signal = Kp * error;
        if (activateI) {
            signal += Ki * integral;
        }
        if (activateD) {
            signal += Kd * (error - lastError) / step;
        }
        return signal;
    }

    /**
     * Makes this cycle's error and integral the previous ones.
     */
    public void timeShift() {
        lastError = error;
        lastIntegral = integral;
    }

    public void setParameters(double Kp, double Ki, double Kd) {
        this.Kp = Kp;
        this.Ki = Ki;
        this.Kd = Kd;
    }

    /**
     * Puts back the gains given to the constructor.
     */
    public void restoreDefaultValues() {
        setParameters(defaultKp, defaultKi, defaultKd);
    }
}
