package dravivio.behavior;

import dravivio.core.Agent;

/**
 * Gets up from lying on the ground to the rest posture by playing Motions/StandUp.csv.
 */
public class NaoStandUpBehavior extends NaoFramesBehavior {

    public NaoStandUpBehavior(Agent agent) {
        super(agent, "StandUp.csv", 20);
    }
}
