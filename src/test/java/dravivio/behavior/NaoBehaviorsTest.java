/*
 * Drives Nao behaviors cycle by cycle through the world model, without a simulator, and checks the
 * joint speeds they leave in the command buffer. It covers a search ending after a full sweep, a
 * side step mirrored between sides, and a kick's ankle roll while the leg returns.
 */
package dravivio.behavior;

import dravivio.ScriptedSimulator;
import dravivio.act.ICommand;
import dravivio.core.DravivioAgent;
import dravivio.percept.Message;
import dravivio.worldmodel.SimsparkWorldModel;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NaoBehaviorsTest {

    /** Gives the world model cycle n's perception, every joint at 0 degrees, and starts a new action. */
    private static void sense(DravivioAgent agent, int n, String extra) {
        SimsparkWorldModel wm = agent.getWorldModel();
        // The count and message set this cycle's time and joint angles, updateVision reads the See
        // part, and prepare starts a new action so that sent shows only what the next execute
        // adds.
        wm.setSensationCount(n);
        Message message = agent.getMessageFactory().getMessageInstance(ScriptedSimulator.perception(n, "left", "PlayOn", extra));
        wm.addMessage(n, message);
        wm.updateVision(message);
        agent.getCommandBuffer().prepare();
    }

    private static String sent(DravivioAgent agent, String effector) {
        ICommand command = agent.getCommandBuffer().getAction().getCommand(effector);
        // Gives null when the effector got no command in the current action.
        return command == null ? null : command.toString();
    }

    @Test
    void searchReportsDoneAfterSweepingBothWaysWithoutSeeingTheBall() {
        DravivioAgent agent = NaoFramesBehaviorTest.standingAgent();
        sense(agent, 1, "(See (F1L (pol 5.00 30.00 -2.00)))");
        Behavior search = agent.getWorldModel().getBehavior("Searching");
        int calls = 0;
        // Capped at 100 calls so a search that never finishes fails on the count instead of
        // hanging; seeing only a flag, it sweeps both ways in exactly 59 calls.
        while (!search.isDone() && calls < 100) {
            search.execute();
            calls++;
        }
        assertEquals(59, calls);
    }

    /** The commands of a side step 0.52 s after its first call: phase S2, 0.12 s in. */
    private static DravivioAgent sideStepAt052(String side) {
        DravivioAgent agent = NaoFramesBehaviorTest.standingAgent();
        Behavior step = agent.getWorldModel().getBehavior("SideStep");
        step.addParameter("side", side);
        sense(agent, 1, "");
        step.execute();
        // Cycle 1 is at 10.02 s and cycle 27 at 10.54 s, since each cycle adds 0.02 s, so the
        // second call comes 0.52 s after the first.
        sense(agent, 27, "");
        step.execute();
        return agent;
    }

    @Test
    void sideStepToTheLeftMirrorsTheRightOne() {
        DravivioAgent right = sideStepAt052("right");
        assertEquals("(lle1 0.3)", sent(right, "lle1"));
        assertEquals("(lle2 1.8)", sent(right, "lle2"));
        assertEquals("(rle2 0.6)", sent(right, "rle2"));
        assertEquals("(lle6 -1.8)", sent(right, "lle6"));

        DravivioAgent left = sideStepAt052("left");
        // The left step swaps rle and lle. Axes 2 and 6 change sign while axis 1 keeps 0.3, and
        // the left leg's first axis gets no command at all.
        assertEquals("(rle1 0.3)", sent(left, "rle1"));
        assertEquals("(rle2 -1.8)", sent(left, "rle2"));
        assertEquals("(lle2 -0.6)", sent(left, "lle2"));
        assertEquals("(rle6 1.8)", sent(left, "rle6"));
        assertNull(sent(left, "lle1"));
    }

    @Test
    void leftFootKickKeepsTheLeftAnkleRollNegativeWhileReturningTheLeg() {
        DravivioAgent agent = NaoFramesBehaviorTest.standingAgent();
        Behavior kick = agent.getWorldModel().getBehavior("Kick");
        boolean returned = false;
        // Over 70 cycles the left ankle roll must reach -0.9 at least once and must never show
        // +0.9.
        for (int n = 1; n <= 70; n++) {
            sense(agent, n, "");
            kick.execute();
            // in the leg-normal state the gain is 0.09, so -10 degrees is a speed of -0.9
            returned |= "(lle6 -0.9)".equals(sent(agent, "lle6"));
            assertTrue(!"(lle6 0.9)".equals(sent(agent, "lle6")), "cycle " + n);
        }
        assertTrue(returned);
    }
}
