/*
 * Stage whose execute does no work, leaving the agent and its state untouched.
 */
package dravivio.stages;

import dravivio.core.Agent;

/**
 * Stage that does nothing.
 */
public class DravivioExtraStage extends Stage {

    public DravivioExtraStage(Agent agent) {
        super(agent);
    }

    @Override
    public void execute(Object... params) {
    }
}
