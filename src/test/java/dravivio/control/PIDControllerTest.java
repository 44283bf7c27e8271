/*
 * Checks PIDController's terms with worked numbers, including that the integral and derivative
 * history move only on timeShift.
 */
package dravivio.control;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PIDControllerTest {

    @Test
    void proportionalTermActsOnSetpointLessMeasured() {
        // 2 * (10 - 4) = 12; Ki and Kd are 0, so the flags change nothing.
        assertEquals(12.0, new PIDController(2, 0, 0, 0.02, true, true).getControlSignal(10, 4), 1e-9);
    }

    @Test
    void integralAndDerivativeMoveOnlyAcrossTimeShift() {
        PIDController integral = new PIDController(0, 1, 0, 0.5, true, false);
        // With error 2 and step 0.5 the integral is 0 + 2 * 0.5 = 1. It stays 1 until timeShift
        // makes 1 the previous integral, which gives 2.
        assertEquals(1.0, integral.getControlSignal(3, 1), 1e-9);
        assertEquals(1.0, integral.getControlSignal(3, 1), 1e-9);
        integral.timeShift();
        assertEquals(2.0, integral.getControlSignal(3, 1), 1e-9);

        PIDController derivative = new PIDController(0, 0, 1, 0.5, false, true);
        // (2 - 0) / 0.5 = 4; after timeShift, error 3 against the previous error 2 gives (3 - 2) /
        // 0.5 = 2.
        assertEquals(4.0, derivative.getControlSignal(3, 1), 1e-9);
        derivative.timeShift();
        assertEquals(2.0, derivative.getControlSignal(4, 1), 1e-9);

        // With both terms switched off and Kp at 0, the signal is 0 whatever Ki and Kd are.
        assertEquals(0.0, new PIDController(0, 1, 1, 0.5, false, false).getControlSignal(3, 1), 1e-9);
    }

    @Test
    void restoreDefaultValuesPutsBackTheConstructorGains() {
        PIDController pid = new PIDController(2, 0, 0, 0.02, true, true);
        pid.setParameters(5, 0, 0);
        assertEquals(5.0, pid.getControlSignal(1, 0), 1e-9);
        pid.restoreDefaultValues();
        assertEquals(2.0, pid.getControlSignal(1, 0), 1e-9);
    }
}
