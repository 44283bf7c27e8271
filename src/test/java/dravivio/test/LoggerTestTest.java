/*
 * Redirects System.out and System.err into buffers, runs LoggerTest.main, and logs an error and a
 * fatal with a cause through a ConsoleAgentLogger. It then expects main's two lines on standard
 * output, and on standard error both messages followed by the exception line and the start of its
 * stack trace. The finally block puts the original streams back even if a call throws.
 */
package dravivio.test;

import dravivio.core.DefaultAgent;
import dravivio.logger.ConsoleAgentLogger;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoggerTestTest {

    @Test
    void mainPrintsBothMessagesAndErrorsGoToStandardErrorWithTheTrace() throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream outBuffer = new ByteArrayOutputStream(), errBuffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(outBuffer, true));
        System.setErr(new PrintStream(errBuffer, true));
        try {
            LoggerTest.main(new String[0]);
            ConsoleAgentLogger logger = new ConsoleAgentLogger(new DefaultAgent());
            logger.error("disk full");
            logger.fatal("cannot go on", new IllegalStateException("broken"));
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String nl = System.lineSeparator();
        assertEquals("Hello world." + nl + "Testing logger..." + nl, outBuffer.toString());
        String errors = errBuffer.toString();
        assertTrue(errors.startsWith("disk full" + nl + "cannot go on" + nl
                + "java.lang.IllegalStateException: broken" + nl + "\tat "), errors);
    }
}
