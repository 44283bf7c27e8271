package dravivio.logger;

import dravivio.core.Agent;

public abstract class AgentLogger {
    protected Agent agent;

    public AgentLogger(Agent agent) {
        this.agent = agent;
    }

    /**
     * Print a message to the debug level
     * @param message the message to print
     */
    public abstract void debug(String message);

    /**
     * Print a message to the info level
     * @param message the message to print
     */
    public abstract void info(String message);

    /**
     * Print a message to the warn level
     * @param message the message to print
     */
    public abstract void warn(String message);

    /**
     * Print a message to the error level
     * @param message the message to print
     */
    public abstract void error(String message);

    /**
     * Print a message to the fatal level
     * @param message the message to print
     */
    public abstract void fatal(String message);

    /**
     * Print a message along with an exception to the debug level
     * @param e An exception
     */
    public abstract void debug(String message, Exception e);

    /**
     * Print a message along with an exception to the info level
     * @param e An exception
     */
    public abstract void info(String message, Exception e);

    /**
     * Print a message along with an exception to the warn level
     * @param e An exception
     */
    public abstract void warn(String message, Exception e);

    /**
     * Print a message along with an exception to the error level
     * @param e An exception
     */
    public abstract void error(String message, Exception e);

    /**
     * Print a message along with an exception to the fatal level
     * @param e An exception
     */
    public abstract void fatal(String message, Exception e);

}
