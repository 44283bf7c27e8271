/*
 * Supplies a termination condition whose terminate always returns false, so the agent it is built
 * for is never told to stop by it.
 */
package dravivio.termination;

import dravivio.core.Agent;

/**
 * An agent specific termination condition.
 * 
 */
public class DefaultTerminationCondition extends TerminationCondition {

    public DefaultTerminationCondition(Agent agent) {
        super(agent);
    }

    /**
     * @see TerminationCondition#terminate()
     */
    @Override
    public boolean terminate() {
        return false;
    }

}
