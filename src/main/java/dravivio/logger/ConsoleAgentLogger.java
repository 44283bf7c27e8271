package dravivio.logger;

import dravivio.core.Agent;

/**
 * Prints each message on its own line: debug, info and warn to standard output, error and fatal
 * to standard error. The forms with an exception print its stack trace after the message.
 */
public class ConsoleAgentLogger extends AgentLogger {

    public ConsoleAgentLogger(Agent agent) {
        super(agent);
    }

    @Override
    public void debug(String message) {
        System.out.println(message);
    }

    @Override
    public void info(String message) {
        System.out.println(message);
    }

    @Override
    public void warn(String message) {
        System.out.println(message);
    }

    @Override
    public void error(String message) {
        System.err.println(message);
    }

    @Override
    public void fatal(String message) {
        System.err.println(message);
    }

    @Override
    public void debug(String message, Exception e) {
        debug(message);
        e.printStackTrace(System.out);
    }

    @Override
    public void info(String message, Exception e) {
        info(message);
        e.printStackTrace(System.out);
    }

    @Override
    public void warn(String message, Exception e) {
        warn(message);
        e.printStackTrace(System.out);
    }

    @Override
    public void error(String message, Exception e) {
        error(message);
        e.printStackTrace(System.err);
    }

    @Override
    public void fatal(String message, Exception e) {
        fatal(message);
        e.printStackTrace(System.err);
    }
}
