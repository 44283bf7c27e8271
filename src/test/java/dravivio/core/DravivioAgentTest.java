/*
 * Runs a full agent against ScriptedSimulator and checks the traffic on the wire. It covers the
 * handshake, a single beam before kick-off followed by joint commands, and a say reaching the
 * simulator while hear percepts are parsed back.
 */
package dravivio.core;

import dravivio.ScriptedSimulator;
import dravivio.percept.HearPercept;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.List;

import static dravivio.ScriptedSimulator.perception;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DravivioAgentTest {

    @Test
    void connectsBeamsBeforeKickOffThenSendsJointCommands() throws Exception {
        ScriptedSimulator sim = new ScriptedSimulator(
                "(time (now 9.98))(GS (t 0.00) (pm BeforeKickOff))",
                perception(1, "left", "BeforeKickOff", ""),
                perception(2, "left", "BeforeKickOff", ""),
                perception(3, "left", "BeforeKickOff", ""));
        // runAgent adds the simulator's port and stops the agent once 3 sensations are counted.
        DravivioAgent agent = sim.runAgent(new DravivioAgent(), 3, "-t", "Blue", "-u", "1");
        List<String> received = sim.getReceived();

        // The first two messages are the scene and the init, which carries the -u and -t options.
        assertEquals("(scene rsg/agent/nao/nao.rsg)", received.get(0));
        assertEquals("(init (unum 1)(teamname Blue))", received.get(1));
        // the message without a team side is not counted
        assertEquals(3, agent.getWorldModel().getSensationCount());
        assertEquals(1, Collections.frequency(received, "(beam -5.5 0.0 0.0)"));
        // The beam appears once and is not the last message; the last message holds only joint
        // commands of the he, rae, lae, rle and lle effectors, rle3 among them.
        assertTrue(received.indexOf("(beam -5.5 0.0 0.0)") < received.size() - 1);
        String last = received.get(received.size() - 1);
        assertTrue(last.matches("(\\((he|rae|lae|rle|lle)\\d -?\\d+\\.\\d+(E-?\\d+)?\\))+"), last);
        assertTrue(last.contains("(rle3 "), last);
    }

    @Test
    void saySendsTheMessageAndHearPerceptsComeBackParsed() throws Exception {
        ScriptedSimulator sim = new ScriptedSimulator(
                perception(1, "left", "PlayOn", "(hear 10.00 self hello_all)(hear 10.02 -35.50 go_left)"));
        DravivioAgent agent = new DravivioAgent();
        // Each property change makes the agent say the text. Index 2 is the first message after
        // scene and init, and there the space shows up as an underscore.
        agent.addPropertyChangeListener(e -> agent.getCommandBuffer().say("hello world"));
        sim.runAgent(agent, 1);

        assertTrue(sim.getReceived().get(2).contains("(say hello_world)"), sim.getReceived().get(2));
        List<HearPercept> heard = agent.getWorldModel().getHearPercepts();
        assertEquals(2, heard.size());
        // The self hear message keeps its text, and the other one also keeps its direction of
        // -35.5.
        assertTrue(heard.get(0).isSelf());
        assertEquals("hello_all", heard.get(0).getMessage());
        assertFalse(heard.get(1).isSelf());
        assertEquals(-35.5, heard.get(1).getDirection());
        assertEquals("go_left", heard.get(1).getMessage());
    }
}
