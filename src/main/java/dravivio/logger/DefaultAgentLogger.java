package dravivio.logger;

import dravivio.core.Agent;

/**
 * The default agent's logger: it writes to the console.
 */
public class DefaultAgentLogger extends ConsoleAgentLogger {

    public DefaultAgentLogger(Agent agent) {
        super(agent);
    }
}
