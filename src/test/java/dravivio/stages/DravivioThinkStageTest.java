/*
 * Drives a real agent through scripted perceptions and checks which behavior the think stage
 * leaves active. play expands alternating play-mode and count arguments into numbered perceptions
 * for the left team, each with the same extra percept text, and runs the agent under the given
 * uniform number. decide is the three-cycle case. The cases cover standing up after lost foot
 * pressure or a large gyro reading, the goalie walking to its post, a field player pausing at the
 * ball, and the goalie's side step.
 */
package dravivio.stages;

import dravivio.ScriptedSimulator;
import dravivio.behavior.Behavior;
import dravivio.core.DravivioAgent;
import dravivio.worldmodel.SimsparkWorldModel;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static dravivio.ScriptedSimulator.perception;
import static dravivio.localization.DravivioLocalizationFactoryTest.see;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DravivioThinkStageTest {

    /**
     * STILL reports no torso rotation, and the two foot constants give each foot a vertical force
     * of 0.10 or 22.50.
     */
    private static final String STILL = "(GYR (n torso) (rt 0.00 0.00 0.00))";
    private static final String WEAK_FEET = "(FRP (n lf) (c 0.00 0.00 0.00) (f 0.00 0.00 0.10))"
            + "(FRP (n rf) (c 0.00 0.00 0.00) (f 0.00 0.00 0.10))";
    private static final String FIRM_FEET = "(FRP (n lf) (c 0.00 0.00 0.00) (f 0.00 0.00 22.50))"
            + "(FRP (n rf) (c 0.00 0.00 0.00) (f 0.00 0.00 22.50))";

    /** Runs a team agent through the given play modes, count cycles each, and returns its world model. */
    private static SimsparkWorldModel play(String uniform, String extra, Object... modesAndCounts) throws Exception {
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < modesAndCounts.length; i += 2) {
            // Each count follows its play mode, so ("PlayOn", 60) adds 60 perceptions, and
            // messages.size() + 1 numbers them from 1 across all modes.
            for (int c = 0; c < (Integer) modesAndCounts[i + 1]; c++) {
                messages.add(perception(messages.size() + 1, "left", (String) modesAndCounts[i], extra));
            }
        }
        ScriptedSimulator sim = new ScriptedSimulator(messages.toArray(new String[0]));
        return sim.runAgent(new DravivioAgent(), messages.size(), "-u", uniform).getWorldModel();
    }

    /** Runs three cycles and returns the world model, whose active behavior the stage chose. */
    private static SimsparkWorldModel decide(String uniform, String playMode, String extra) throws Exception {
        return play(uniform, extra, playMode, 3);
    }

    @Test
    void fieldPlayerStandsUpWhenBothFeetLosePressureOnlyAfterKickOff() throws Exception {
        SimsparkWorldModel wm = decide("2", "PlayOn", STILL + WEAK_FEET);
        assertSame(wm.getBehavior("StandUp"), wm.getActiveBehavior());

        wm = decide("2", "BeforeKickOff", STILL + WEAK_FEET);
        assertSame(wm.getBehavior("Rest"), wm.getActiveBehavior());
    }

    @Test
    void goalieStandsUpWhenTheGyroShowsAFall() throws Exception {
        SimsparkWorldModel wm = decide("1", "PlayOn", "(GYR (n torso) (rt 250.00 0.00 0.00))" + FIRM_FEET);
        assertSame(wm.getBehavior("StandUp"), wm.getActiveBehavior());

        wm = decide("1", "PlayOn", "(GYR (n torso) (rt 0.00 -250.00 0.00))" + FIRM_FEET);
        assertSame(wm.getBehavior("StandUp"), wm.getActiveBehavior());
    }

    @Test
    void goalieWalksToItsPostOnceTheRestPostureIsDone() throws Exception {
        // The view puts the goalie at (-5.5, 0) facing 0, with the ball at the centre.
        SimsparkWorldModel wm = play("1", STILL + FIRM_FEET + see(-5.5, 0, 0, 0, 0), "PlayOn", 60);
        assertSame(wm.getBehavior("GoTo"), wm.getActiveBehavior());
    }

    @Test
    void fieldPlayerAtTheBallStopsForHalfASecondAfterBalancing() throws Exception {
        // ball 0.1 right ahead, goal straight ahead
        String view = see(-2, 0, 0, -1.9, 0);
        // rest 1 s, walk start-up 1.5 s, then balancing until kick-off
        SimsparkWorldModel wm = play("2", STILL + FIRM_FEET + view, "BeforeKickOff", 180, "PlayOn", 10);
        assertSame(wm.getBehavior("GoTo"), wm.getActiveBehavior());

        // The only change from the case above is 20 more PlayOn cycles, after which the agent is
        // expected to have stopped in Rest.
        wm = play("2", STILL + FIRM_FEET + view, "BeforeKickOff", 180, "PlayOn", 30);
        assertSame(wm.getBehavior("Rest"), wm.getActiveBehavior());
    }

    @Test
    void goalieKeepsPlayingItsSideStepTowardACloseBall() throws Exception {
        String[] messages = new String[22];
        for (int i = 0; i < messages.length; i++) {
            // Each of the 22 perceptions shows the same ball, 1.5 away, 30 degrees to the left and
            // below the camera.
            messages[i] = perception(i + 1, "left", "PlayOn", STILL + FIRM_FEET + "(See (B (pol 1.50 30.00 -17.00)))");
        }
        ScriptedSimulator sim = new ScriptedSimulator(messages);
        SimsparkWorldModel wm = sim.runAgent(new DravivioAgent(), messages.length, "-u", "1").getWorldModel();

        assertSame(wm.getBehavior("SideStepRight"), wm.getActiveBehavior());
        // 20 calls of the first frame, then the second frame, whose left hip roll is 30 degrees
        String last = sim.getReceived().get(sim.getReceived().size() - 1);
        assertTrue(last.contains("(lle2 3.0)"), last);
    }
}
