/*
 * Checks what the act stage sends when the agent has no new action. With nothing sent before, it
 * writes (rae3 0.0). After an action stored for cycle 4 while the sensation count is 5, it writes
 * only the first command of that action, he1.
 */
package dravivio.stages;

import dravivio.ScriptedSimulator;
import dravivio.act.Action;
import dravivio.act.HingeJointCommand;
import dravivio.core.DravivioAgent;
import dravivio.worldmodel.SimsparkWorldModel;
import org.junit.jupiter.api.Test;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DravivioActStageTest {

    @Test
    void anEmptyActionRepeatsTheFirstCommandOfTheLastOne() throws Exception {
        DravivioAgent agent = new DravivioAgent();
        SimsparkWorldModel wm = agent.getWorldModel();
        wm.init();
        Stage act = new DravivioActStage(agent);
        try (ServerSocket server = new ServerSocket(0)) {
            agent.getSocket().open("127.0.0.1", server.getLocalPort());
            try (Socket peer = server.accept()) {
                DataInputStream in = new DataInputStream(peer.getInputStream());
                // nothing was sent before
                act.execute();
                assertEquals("(rae3 0.0)", ScriptedSimulator.read(in));

                Action last = new Action();
                last.addCommand("he1", new HingeJointCommand("he1", 1.0));
                last.addCommand("he2", new HingeJointCommand("he2", 2.0));
                // Storing the action under cycle 4 and then setting the count to 5 makes it the
                // action of the cycle before the current one.
                wm.addAction(4, last);
                wm.setSensationCount(5);
                agent.getCommandBuffer().prepare();
                act.execute();
                assertEquals("(he1 1.0)", ScriptedSimulator.read(in));
            }
            agent.getSocket().close();
        }
    }
}
