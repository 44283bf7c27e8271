/*
 * Checks the log lines of SampleTest's static helpers by capturing standard output with
 * captureOut, which swaps System.out and restores it in a finally block. logSimulationTime keeps
 * the previous time between calls, so the calls within one test depend on their order.
 * computeInformation needs a previous message, which the test sets through reflection on the
 * private static lastInput field.
 */
package dravivio.test;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SampleTestTest {

    private static String captureOut(Runnable r) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            r.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    void readMessageLogsTheParseTimeAndThePercept() {
        String log = captureOut(() -> SampleTest.readMessage(4, "(time (now 0.04))(HJ (n raj1) (ax 0.15))"));
        assertTrue(log.contains("[4] GetMessageInstanceTime: "), log);
        assertTrue(log.contains("[4] Percept: (time (now 0.04))(HJ (n raj1) (ax 0.15))"), log);
    }

    @Test
    void logSimulationTimeWarnsOnlyPastOneStep() {
        String log = captureOut(() -> {
            SampleTest.logSimulationTime(1, "(time (now 0.02))(GS (t 0.00) (pm PlayOn))");
            SampleTest.logSimulationTime(2, "(time (now 0.04))(GS (t 0.00) (pm PlayOn))");
        });
        assertTrue(log.contains("[2] Simulation time since last message: 0.02 secs."), log);
        // 0.02 to 0.04 is exactly one simulation step, so no warning is expected.
        assertFalse(log.contains("WARNING"), log);

        log = captureOut(() -> SampleTest.logSimulationTime(3, "(time (now 0.10))(GS (t 0.00) (pm PlayOn))"));
        // 0.04 to 0.10 is 0.06, three steps, so the warning gives the time before, the time after
        // and their difference.
        assertTrue(log.contains("[3] WARNING: Simulation Step Exceeded. Before: 0.04, After: 0.1, Diff: 0.06"), log);
    }

    @Test
    void computeInformationTakesTheShortWayAcross180() throws Exception {
        Field lastInput = SampleTest.class.getDeclaredField("lastInput");
        lastInput.setAccessible(true);
        // 179 before and -179 after differ by 358 one way round but only 2 across 180, and the
        // expected speed uses the 2.
        lastInput.set(null, "(time (now 1.00))(HJ (n raj1) (ax 179.00))");
        String log = captureOut(() ->
                SampleTest.computeInformation(2, "(time (now 1.02))(HJ (n raj1) (ax -179.00))", "rae1", "raj1"));
        // 2 degrees in 0.02 s
        double speed = Math.toRadians(2) / 0.02;
        assertTrue(log.contains("[2] Speed=" + speed), log);
    }
}
