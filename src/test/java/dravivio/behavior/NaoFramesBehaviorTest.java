/*
 * Checks that frame-file motions send each frame's setpoints as joint speeds for exactly 20 calls
 * and then report done. Also provides standingAgent, the starting agent that NaoBehaviorsTest uses
 * as well.
 */
package dravivio.behavior;

import dravivio.ScriptedSimulator;
import dravivio.act.HingeJointCommand;
import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.DravivioAgent;
import dravivio.robotmodel.NaoRobotModel.JointID;
import dravivio.worldmodel.SimsparkWorldModel;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NaoFramesBehaviorTest {

    /** Plays a motion with every joint held at 0 degrees and checks the speeds sent for each call. */
    private static void playsEveryFrameFor20Calls(String file, Behavior behavior, DravivioAgent agent) throws Exception {
        List<String> frames = Files.readAllLines(Paths.get("Motions", file));
        SimsparkCommandBuffer effector = agent.getCommandBuffer();
        int calls = (frames.size() - 1) * 20;
        for (int call = 0; call < calls; call++) {
            assertFalse(behavior.isDone());
            // Preparing before each execute leaves only this call's commands in the action.
            effector.prepare();
            behavior.execute();
            // Each column of the frame line is the setpoint of the joint whose getValue equals
            // that column's index.
            String[] setpoints = frames.get(1 + call / 20).split(",");
            for (JointID joint : JointID.values()) {
                // proportional gain 0.1 on the error from 0 degrees
                String expected = new HingeJointCommand(joint.getEffectorName(),
                        0.1 * Double.parseDouble(setpoints[joint.getValue()])).toString();
                // The expected text comes from HingeJointCommand, so both sides round the speed
                // the same way.
                assertEquals(expected, effector.getAction().getCommand(joint.getEffectorName()).toString(),
                        file + " call " + call);
            }
        }
        assertTrue(behavior.isDone());
    }

    static DravivioAgent standingAgent() {
        DravivioAgent agent = new DravivioAgent();
        SimsparkWorldModel wm = agent.getWorldModel();
        wm.init();
        // Sets count 1 and adds a PlayOn perception with every hinge joint at 0 degrees; vision is
        // not updated and no action is prepared here.
        wm.setSensationCount(1);
        wm.addMessage(1, agent.getMessageFactory().getMessageInstance(ScriptedSimulator.perception(1, "left", "PlayOn", "")));
        return agent;
    }

    @Test
    void sideStepSendsEachFrameFor20CallsThenIsDone() throws Exception {
        DravivioAgent agent = standingAgent();
        // MoveRight.csv runs through the generic NaoFramesBehavior with the same 20 calls per
        // frame that NaoStandUpBehavior uses for StandUp.csv.
        playsEveryFrameFor20Calls("MoveRight.csv", new NaoFramesBehavior(agent, "MoveRight.csv", 20), agent);
    }

    @Test
    void standUpPlaysItsMotionToTheEnd() throws Exception {
        DravivioAgent agent = standingAgent();
        playsEveryFrameFor20Calls("StandUp.csv", new NaoStandUpBehavior(agent), agent);
    }
}
