package dravivio;

import dravivio.core.DravivioAgent;
import dravivio.robotmodel.NaoRobotModel.JointID;
import dravivio.termination.TerminationCondition;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Plays the simulator for one agent on a port of its own: it answers the scene command, sends the
 * scripted messages, then records what the agent writes until the agent closes the connection.
 */
public class ScriptedSimulator {

    private final ServerSocket server;
    private final List<String> received = new ArrayList<>();
    private final Thread thread;

    public ScriptedSimulator(String... messages) throws IOException {
        server = new ServerSocket(0);
        thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                received.add(read(in));
                write(out, "(time (now 0.00))(GS (t 0.00) (pm BeforeKickOff))");
                for (String message : messages) {
                    write(out, message);
                }
                while (true) {
                    received.add(read(in));
                }
            } catch (IOException e) {
                // the agent closed the connection
            }
        });
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** What the agent wrote, in order, once it has closed the connection. */
    public List<String> getReceived() throws InterruptedException {
        thread.join(10000);
        return received;
    }

    /** Reads one framed message and drops the trailing NUL that ConnSocket appends. */
    public static String read(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        String s = new String(b);
        return s.endsWith("\0") ? s.substring(0, s.length() - 1) : s;
    }

    public static void write(DataOutputStream out, String message) throws IOException {
        out.writeInt(message.length());
        out.writeBytes(message);
        out.flush();
    }

    /** A perception at cycle n: time, game state, every hinge joint at 0 degrees, then extra. */
    public static String perception(int n, String team, String playMode, String extra) {
        StringBuilder s = new StringBuilder(String.format(Locale.ROOT, "(time (now %.2f))", 10 + 0.02 * n));
        s.append("(GS (unum 1) (team ").append(team).append(") (t 0.00) (pm ").append(playMode).append("))");
        for (JointID joint : JointID.values()) {
            s.append("(HJ (n ").append(joint.getSensorName()).append(") (ax 0.00))");
        }
        return s.append(extra).toString();
    }

    /** Runs a team agent with the given options against this simulator until it has sensed cycles messages. */
    public DravivioAgent runAgent(DravivioAgent agent, int cycles, String... options) {
        String[] args = Arrays.copyOf(options, options.length + 2);
        args[options.length] = "-p";
        args[options.length + 1] = "" + getPort();
        agent.readOptions(args);
        agent.init();
        agent.setTerminationCondition(new TerminationCondition(agent) {
            public boolean terminate() {
                return agent.getWorldModel().getSensationCount() >= cycles;
            }
        });
        agent.run();
        return agent;
    }
}
