package dravivio.control;

/**
 * Turns a setpoint and a measured value into the signal that drives the measured value toward the
 * setpoint.
 */
public interface IController {

    double getControlSignal(double setpoint, double measured);
}
