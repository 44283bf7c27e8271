/*
 * Implements all ten logger methods, one per level with and without an exception, by throwing
 * UnsupportedOperationException from each, so every logging call made through this class fails at
 * runtime.
 */
package dravivio.logger;

import dravivio.core.Agent;

public class Log4JAgentLogger extends AgentLogger {

    /**
     * Only hands the agent to the base constructor; no logging backend is set up here.
     */
    public Log4JAgentLogger(Agent agent) {
        super(agent);
    }

    @Override
    public void debug(String string) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void info(String string) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void warn(String string) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void error(String string) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void fatal(String string) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The exception-taking overloads fail the same way, so neither the message nor the exception
     * is used.
     */
    @Override
    public void debug(String string, Exception e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void info(String string, Exception e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void warn(String string, Exception e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void error(String string, Exception e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void fatal(String string, Exception e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
