/*
 * Gives the world model one PlayOn perception with no vision and checks the answers for missing
 * data. Its own debug position and an enemy player's relative vector give null, and the ball
 * direction throws IllegalArgumentException.
 */
package dravivio.worldmodel;

import dravivio.ScriptedSimulator;
import dravivio.core.DravivioAgent;
import dravivio.enumerations.SoccerEnumerations;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class SimsparkWorldModelTest {

    @Test
    void visionQueriesOnACycleWithoutVisionGiveTheirMissingAnswer() {
        DravivioAgent agent = new DravivioAgent();
        SimsparkWorldModel wm = agent.getWorldModel();
        wm.init();
        wm.setSensationCount(1);
        wm.addMessage(1, agent.getMessageFactory().getMessageInstance(ScriptedSimulator.perception(1, "left", "PlayOn", "")));

        assertNull(wm.getMyDebugPosition());
        assertNull(wm.getPlayerRelativeVector(SoccerEnumerations.Team.ENEMY_TEAM, 1));
        assertThrows(IllegalArgumentException.class, wm::getBallDirectionXY);
    }
}
