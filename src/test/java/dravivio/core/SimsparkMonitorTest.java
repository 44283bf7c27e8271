/*
 * Checks the monitor client against a local server socket that plays the simulator. A client
 * thread connects and issues five commands, while this thread sends an init message and reads back
 * one framed message per command, in call order. Joining the client thread before the last
 * assertion makes sure connect has finished storing the init message before getInitMessage is
 * asked.
 */
package dravivio.core;

import dravivio.ScriptedSimulator;
import org.junit.jupiter.api.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SimsparkMonitorTest {

    @Test
    void readsTheInitMessageAndSendsItsCommandsAsWritten() throws Exception {
        // Port 0 lets the system pick a free port, so no fixed port is needed.
        try (ServerSocket server = new ServerSocket(0)) {
            SimsparkMonitor monitor = new SimsparkMonitor();
            // The client runs on its own thread so this thread is free to accept the connection
            // and act as the simulator.
            Thread client = new Thread(() -> {
                monitor.connect("127.0.0.1", server.getLocalPort());
                monitor.setPlayMode("KickIn_Left");
                monitor.setBall(-2.0, 2.0, 0.0);
                monitor.setAgent("Blue", 2, 1.0, -1.0, 0.0, 0.0, 0.0, 0.0);
                monitor.kickOff();
                monitor.dropBall();
            });
            client.start();
            try (Socket s = server.accept()) {
                ScriptedSimulator.write(new DataOutputStream(s.getOutputStream()), "(FieldLength 12)");
                DataInputStream in = new DataInputStream(s.getInputStream());
                assertEquals("(playMode KickIn_Left)", ScriptedSimulator.read(in));
                assertEquals("(ball (pos -2.0 2.0 0.0))", ScriptedSimulator.read(in));
                // The eight numbers of setAgent come back as position (1.0, -1.0, 0.0) and
                // velocity (0.0, 0.0, 0.0), with no space after agent.
                assertEquals("(agent(team Blue)(unum 2)(pos 1.0 -1.0 0.0)(vel 0.0 0.0 0.0))", ScriptedSimulator.read(in));
                assertEquals("(kickOff)", ScriptedSimulator.read(in));
                assertEquals("(dropBall)", ScriptedSimulator.read(in));
            }
            client.join();
            assertEquals("(FieldLength 12)", monitor.getInitMessage());
        }
    }
}
