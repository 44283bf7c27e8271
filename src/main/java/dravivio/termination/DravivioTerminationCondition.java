package dravivio.termination;

import dravivio.core.Agent;

/**
 * The termination condition used by the Dravivio team agent.
 * 
 */
public class DravivioTerminationCondition extends TerminationCondition {

    /**
     * Hands the agent to the base class; terminate() below never reads it.
     */
    public DravivioTerminationCondition(Agent agent) {
        super(agent);
    }

    /**
     * @see TerminationCondition#terminate()
     */
    @Override
    public boolean terminate() {
        // the agent never terminates on its own
        return false;
    }

}
