/*
 * Checks how SimsparkCommandBuffer shapes commands. The two axes of a universal joint share one
 * command, say text becomes one bounded token, and beam either joins the pending action or, when
 * asked, goes straight out on the agent's socket.
 */
package dravivio.act;

import dravivio.ScriptedSimulator;
import dravivio.core.DefaultAgent;
import dravivio.core.DravivioAgent;
import dravivio.robotmodel.DefaultRobotModel;
import dravivio.worldmodel.SimsparkWorldModel;
import dravivio.worldmodel.WorldModel;
import org.junit.jupiter.api.Test;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class SimsparkCommandBufferTest {

    @Test
    void movingOneAxisOfAUniversalJointRefillsThePartnerAxis() {
        // Overrides getWorldModel so it returns a SimsparkWorldModel, which is initialised on the
        // next line before the buffer is built from this agent.
        DefaultAgent agent = new DefaultAgent() {
            private final SimsparkWorldModel wm = new SimsparkWorldModel(this);

            public WorldModel getWorldModel() {
                return wm;
            }
        };
        ((SimsparkWorldModel) agent.getWorldModel()).init();
        SimsparkCommandBuffer buffer = new SimsparkCommandBuffer(agent);

        // ARM_1 and ARM_2 are the two axes of earm1_2, so changing ARM_1 alone to -1.0 keeps the
        // 2.0 set earlier on the second axis.
        buffer.moveJoint(DefaultRobotModel.JointID.ARM_1, 0.5);
        buffer.moveJoint(DefaultRobotModel.JointID.ARM_2, 2.0);
        assertEquals("(earm1_2 0.5 2.0)", buffer.getAction().getCommand("earm1_2").toString());
        buffer.moveJoint(DefaultRobotModel.JointID.ARM_1, -1.0);
        assertEquals("(earm1_2 -1.0 2.0)", buffer.getAction().getCommand("earm1_2").toString());
    }

    @Test
    void sayMakesOneTokenAndCutsAtTheLimit() {
        SimsparkCommandBuffer buffer = new DravivioAgent().getCommandBuffer();
        // Spaces become underscores, and a 600-character text is cut to its first 512 characters.
        buffer.say("hello big world");
        assertEquals("(say hello_big_world)", buffer.getAction().getCommand("say").toString());
        buffer.say("x".repeat(600));
        assertEquals("(say " + "x".repeat(512) + ")", buffer.getAction().getCommand("say").toString());
    }

    @Test
    void beamIsQueuedOrSentAtOnce() throws Exception {
        DravivioAgent agent = new DravivioAgent();
        agent.getWorldModel().init();
        SimsparkCommandBuffer buffer = agent.getCommandBuffer();
        try (ServerSocket server = new ServerSocket(0)) {
            // A local server socket on a free port receives what the agent writes, so a beam sent
            // directly can be read from the accepted peer.
            agent.getSocket().open("127.0.0.1", server.getLocalPort());
            try (Socket peer = server.accept()) {
                buffer.beam(1.0, 2.0, 3.0);
                assertEquals("(beam 1.0 2.0 3.0)", buffer.getAction().toString());

                // After prepare starts a new action, the beam flagged true stays out of the action
                // and arrives framed on the socket instead.
                buffer.prepare();
                buffer.beam(-4.0, 0.5, 90.0, true);
                assertNull(buffer.getAction().getCommand("beam"));
                assertEquals("(beam -4.0 0.5 90.0)", ScriptedSimulator.read(new DataInputStream(peer.getInputStream())));
            }
            agent.getSocket().close();
        }
    }
}
