package dravivio.termination;

import dravivio.core.Agent;

/**
 * An abstract class that outlines the form of all termination conditions that are 
 * to be used in the Agent.
 * 
 */
public abstract class TerminationCondition {

    /**
     * The agent that this termination condition belongs to.
     */
    protected Agent agent;

    /**
     * The constructor for a term condition.
     * @param agent the agent that this termination condition belongs to.
     */
    public TerminationCondition(Agent agent) {
        // Stored as given, null included; subclasses read it through this protected field.
        this.agent = agent;
    }


    /**
     * Decides whether the agent should stop performing actions.
     * @return True if agent is to perform no more actions (sleep) or False if agent is to perform more actions
     */
    public abstract boolean terminate();
}
