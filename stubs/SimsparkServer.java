/*
 * Plain stand-in for the SimSpark 3D soccer simulator (rcssserver3d), which cannot be had here.
 * It has no physics: joints turn at the commanded speed, and agents move only by beam or by the
 * monitor. Everything it sends is computed from its state and from what it was sent.
 *
 * Start: java stubs/SimsparkServer.java [agentPort monitorPort]   (defaults 3100 and 3200)
 *
 * Wire: every message both ways is a 4-byte big-endian length, then the text. A cycle is 20 ms of
 * real time and 0.02 s of simulation time; each cycle applies what was received since the last
 * one, then sends each joined agent its perception and each monitor the state.
 */

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimsparkServer {

    static final double STEP = 0.02;
    static final double CAMERA_HEIGHT = 0.482;
    static final double FIELD_LENGTH = 12, FIELD_WIDTH = 8, GOAL_WIDTH = 1.4, FLAG_HEIGHT = 0.375;
    static final String[] JOINTS = {"hj1", "hj2", "raj1", "raj2", "raj3", "raj4", "laj1", "laj2", "laj3", "laj4",
            "rlj1", "rlj2", "rlj3", "rlj4", "rlj5", "rlj6", "llj1", "llj2", "llj3", "llj4", "llj5", "llj6"};
    static final List<String> PLAY_MODES = Arrays.asList("BeforeKickOff", "KickOff_Left", "KickOff_Right", "PlayOn",
            "KickIn_Left", "KickIn_Right", "corner_kick_left", "corner_kick_right", "goal_kick_left",
            "goal_kick_right", "offside_left", "offside_right", "GameOver", "Goal_Left", "Goal_Right",
            "free_kick_left", "free_kick_right", "unknown");
    static final Map<String, double[]> LANDMARKS = new LinkedHashMap<>();

    static {
        double l = FIELD_LENGTH / 2, w = FIELD_WIDTH / 2, g = GOAL_WIDTH / 2;
        LANDMARKS.put("F1L", new double[] {-l, w, FLAG_HEIGHT});
        LANDMARKS.put("F2L", new double[] {-l, -w, FLAG_HEIGHT});
        LANDMARKS.put("F1R", new double[] {l, w, FLAG_HEIGHT});
        LANDMARKS.put("F2R", new double[] {l, -w, FLAG_HEIGHT});
        LANDMARKS.put("G1L", new double[] {-l, -g, FLAG_HEIGHT});
        LANDMARKS.put("G2L", new double[] {-l, g, FLAG_HEIGHT});
        LANDMARKS.put("G1R", new double[] {l, -g, FLAG_HEIGHT});
        LANDMARKS.put("G2R", new double[] {l, g, FLAG_HEIGHT});
    }

    /** One connection, agent or monitor, with its framing. */
    static class Conn {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        final boolean monitor;

        Conn(Socket socket, boolean monitor) throws IOException {
            this.socket = socket;
            this.monitor = monitor;
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        }

        String read() throws IOException {
            byte[] b = new byte[in.readInt()];
            in.readFully(b);
            String s = new String(b, StandardCharsets.US_ASCII);
            return s.endsWith("\0") ? s.substring(0, s.length() - 1) : s;
        }

        synchronized void send(String s) {
            try {
                byte[] b = s.getBytes(StandardCharsets.US_ASCII);
                out.writeInt(b.length);
                out.write(b);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    static class Player {
        final Conn conn;
        String team;
        String side;
        int unum;
        double x, y, rot;
        final double[] angle = new double[JOINTS.length];
        final double[] speed = new double[JOINTS.length];

        Player(Conn conn) {
            this.conn = conn;
        }
    }

    final List<Conn> monitors = new CopyOnWriteArrayList<>();
    final Map<Conn, Player> players = new LinkedHashMap<>();
    final ConcurrentLinkedQueue<Object[]> inbox = new ConcurrentLinkedQueue<>();
    final List<Object[]> says = new ArrayList<>();
    String leftTeam, rightTeam;
    String playMode = "BeforeKickOff";
    double time, gameTime;
    final double[] ball = {0, 0, 0.042};

    public static void main(String[] args) throws Exception {
        int agentPort = args.length > 0 ? Integer.parseInt(args[0]) : 3100;
        int monitorPort = args.length > 1 ? Integer.parseInt(args[1]) : 3200;
        new SimsparkServer().run(new ServerSocket(agentPort), new ServerSocket(monitorPort));
    }

    void run(ServerSocket agents, ServerSocket monitorSocket) throws InterruptedException {
        System.out.println("SimSpark stand-in: agents on port " + agents.getLocalPort() + ", monitors on port "
                + monitorSocket.getLocalPort());
        accept(agents, false);
        accept(monitorSocket, true);
        long next = System.nanoTime();
        while (true) {
            cycle();
            next += 20_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            }
        }
    }

    void accept(ServerSocket server, boolean monitor) {
        new Thread(() -> {
            while (true) {
                try {
                    Conn c = new Conn(server.accept(), monitor);
                    if (monitor) {
                        c.send("(FieldLength " + num(FIELD_LENGTH) + ")(FieldWidth " + num(FIELD_WIDTH)
                                + ")(GoalWidth " + num(GOAL_WIDTH) + ")");
                        monitors.add(c);
                    }
                    new Thread(() -> listen(c)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
    }

    void listen(Conn c) {
        try {
            while (true) {
                String msg = c.read();
                if (!c.monitor && msg.startsWith("(scene")) {
                    c.send(timeAndState());
                } else {
                    inbox.add(new Object[] {c, msg});
                }
            }
        } catch (IOException e) {
            inbox.add(new Object[] {c, null});
        }
    }

    void cycle() {
        Object[] item;
        while ((item = inbox.poll()) != null) {
            Conn c = (Conn) item[0];
            if (item[1] == null) {
                monitors.remove(c);
                players.remove(c);
                c.close();
                continue;
            }
            for (Object e : parse((String) item[1])) {
                if (e instanceof List && !((List<?>) e).isEmpty()) {
                    List<?> cmd = (List<?>) e;
                    if (c.monitor) {
                        applyMonitor(cmd);
                    } else {
                        applyAgent(c, cmd);
                    }
                }
            }
        }
        time += STEP;
        if (!playMode.equals("BeforeKickOff") || gameTime > 0) {
            gameTime += STEP;
        }
        for (Player p : players.values()) {
            for (int i = 0; i < JOINTS.length; i++) {
                // Angles grow without bound here, while in rcssserver3d each hinge joint stops at
                // the end of its range.
                p.angle[i] += Math.toDegrees(p.speed[i]) * STEP;
            }
            p.conn.send(perception(p));
        }
        says.clear();
        StringBuilder s = new StringBuilder(timeAndState() + "(ball (pos " + f2(ball[0]) + " " + f2(ball[1]) + " "
                + f2(ball[2]) + "))");
        for (Player p : players.values()) {
            s.append("(agent (team ").append(p.team).append(") (unum ").append(p.unum).append(") (pos ")
                    .append(f2(p.x)).append(" ").append(f2(p.y)).append(" ").append(f2(CAMERA_HEIGHT)).append("))");
        }
        // Monitors get a plain summary of time, play mode, ball and agents, whereas rcssserver3d
        // sends monitors its scene graph.
        for (Conn m : monitors) {
            m.send(s.toString());
        }
    }

    void applyAgent(Conn c, List<?> cmd) {
        String name = String.valueOf(cmd.get(0));
        Player p = players.get(c);
        if (name.equals("init") && p == null) {
            String team = value(cmd, "teamname");
            String unum = value(cmd, "unum");
            if (team == null || unum == null) {
                return;
            }
            if (leftTeam == null) {
                leftTeam = team;
            } else if (rightTeam == null && !team.equals(leftTeam)) {
                rightTeam = team;
            }
            if (!team.equals(leftTeam) && !team.equals(rightTeam)) {
                return;
            }
            p = new Player(c);
            p.team = team;
            p.side = team.equals(leftTeam) ? "left" : "right";
            p.unum = (int) Double.parseDouble(unum);
            if (p.unum == 0) {
                p.unum = nextFreeUnum(team);
            }
            p.x = p.side.equals("left") ? -p.unum : p.unum;
            p.rot = p.side.equals("left") ? 0 : 180;
            players.put(c, p);
        } else if (p == null) {
            return;
        } else if (name.equals("beam") && cmd.size() >= 4) {
            boolean right = p.side.equals("right");
            p.x = right ? -number(cmd, 1) : number(cmd, 1);
            p.y = right ? -number(cmd, 2) : number(cmd, 2);
            p.rot = right ? number(cmd, 3) + 180 : number(cmd, 3);
        } else if (name.equals("say") && cmd.size() >= 2) {
            says.add(new Object[] {p, cmd.get(1)});
        } else if (cmd.size() == 2) {
            int joint = Arrays.asList(JOINTS).indexOf(name.replaceFirst("e(?=\\d)", "j"));
            if (joint >= 0) {
                p.speed[joint] = number(cmd, 1);
            }
        }
    }

    int nextFreeUnum(String team) {
        for (int unum = 1; ; unum++) {
            boolean taken = false;
            for (Player q : players.values()) {
                taken |= q.team.equals(team) && q.unum == unum;
            }
            if (!taken) {
                return unum;
            }
        }
    }

    void applyMonitor(List<?> cmd) {
        String name = String.valueOf(cmd.get(0));
        if (name.equals("playMode") && cmd.size() >= 2 && PLAY_MODES.contains(String.valueOf(cmd.get(1)))) {
            playMode = String.valueOf(cmd.get(1));
        } else if (name.equals("kickOff")) {
            playMode = "KickOff_Left";
        } else if (name.equals("dropBall")) {
            playMode = "PlayOn";
        } else if (name.equals("ball")) {
            double[] pos = vector(cmd, "pos");
            if (pos != null) {
                System.arraycopy(pos, 0, ball, 0, 3);
            }
        } else if (name.equals("agent")) {
            String team = value(cmd, "team");
            String unum = value(cmd, "unum");
            double[] pos = vector(cmd, "pos");
            for (Player p : players.values()) {
                if (pos != null && unum != null && (p.team.equals(team) || p.side.equalsIgnoreCase(team))
                        && p.unum == (int) Double.parseDouble(unum)) {
                    p.x = pos[0];
                    p.y = pos[1];
                    break;
                }
            }
        }
    }

    String timeAndState() {
        return "(time (now " + f2(time) + "))(GS (t " + f2(gameTime) + ") (pm " + playMode + "))";
    }

    String perception(Player p) {
        StringBuilder s = new StringBuilder();
        s.append("(time (now ").append(f2(time)).append("))");
        s.append("(GS (unum ").append(p.unum).append(") (team ").append(p.side).append(") (t ").append(f2(gameTime))
                .append(") (pm ").append(playMode).append("))");
        // The gyro always reads zero here, and both feet a fixed 22.50 force; rcssserver3d reports
        // the rotation and foot contacts of the simulated robot.
        s.append("(GYR (n torso) (rt 0.00 0.00 0.00))");
        // Every perception here carries all eight landmarks and the ball, without noise, whatever
        // the facing, and never other players. rcssserver3d sends vision every third cycle,
        // limited to a field of view, with noise, and including the players it sees.
        s.append("(See");
        for (Map.Entry<String, double[]> l : LANDMARKS.entrySet()) {
            s.append(" (").append(l.getKey()).append(" (pol ").append(pol(p, l.getValue())).append("))");
        }
        s.append(" (B (pol ").append(pol(p, ball)).append(")))");
        for (int i = 0; i < JOINTS.length; i++) {
            s.append("(HJ (n ").append(JOINTS[i]).append(") (ax ").append(f2(p.angle[i])).append("))");
        }
        s.append("(FRP (n lf) (c 0.00 0.00 0.00) (f 0.00 0.00 22.50))");
        s.append("(FRP (n rf) (c 0.00 0.00 0.00) (f 0.00 0.00 22.50))");
        for (Object[] say : says) {
            Player speaker = (Player) say[0];
            String direction = speaker == p ? "self" : f2(polar(p, new double[] {speaker.x, speaker.y, CAMERA_HEIGHT})[1]);
            s.append("(hear ").append(f2(time)).append(" ").append(direction).append(" ").append(say[1]).append(")");
        }
        return s.toString();
    }

    /** Distance, horizontal and vertical angle of a point as seen from the agent's camera. */
    static double[] polar(Player p, double[] point) {
        double rot = Math.toRadians(p.rot);
        double ox = point[0] - p.x, oy = point[1] - p.y, oz = point[2] - CAMERA_HEIGHT;
        double x = ox * Math.sin(rot) - oy * Math.cos(rot);
        double y = ox * Math.cos(rot) + oy * Math.sin(rot);
        double h = Math.toDegrees(Math.atan2(-x, y)) - p.angle[0];
        h = h - 360 * Math.ceil((h - 180) / 360);
        double v = Math.toDegrees(Math.atan2(oz, Math.sqrt(x * x + y * y)));
        return new double[] {Math.sqrt(ox * ox + oy * oy + oz * oz), h, v};
    }

    static String pol(Player p, double[] point) {
        double[] polar = polar(p, point);
        return f2(polar[0]) + " " + f2(polar[1]) + " " + f2(polar[2]);
    }

    static double number(List<?> l, int i) {
        return Double.parseDouble(String.valueOf(l.get(i)));
    }

    /** The nested expression named key with at least size elements, name included, or null. */
    static List<?> child(List<?> cmd, String key, int size) {
        for (Object o : cmd) {
            if (o instanceof List && ((List<?>) o).size() >= size && key.equals(((List<?>) o).get(0))) {
                return (List<?>) o;
            }
        }
        return null;
    }

    static String value(List<?> cmd, String key) {
        List<?> l = child(cmd, key, 2);
        return l == null ? null : String.valueOf(l.get(1));
    }

    static double[] vector(List<?> cmd, String key) {
        List<?> l = child(cmd, key, 4);
        return l == null ? null : new double[] {number(l, 1), number(l, 2), number(l, 3)};
    }

    /** Splits the text into its top-level expressions, each a list of words and nested lists. */
    static List<Object> parse(String text) {
        List<List<Object>> stack = new ArrayList<>();
        stack.add(new ArrayList<>());
        StringBuilder word = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (ch == '(' || ch == ')' || Character.isWhitespace(ch)) {
                if (word.length() > 0) {
                    stack.get(stack.size() - 1).add(word.toString());
                    word.setLength(0);
                }
                if (ch == '(') {
                    List<Object> l = new ArrayList<>();
                    stack.get(stack.size() - 1).add(l);
                    stack.add(l);
                } else if (ch == ')' && stack.size() > 1) {
                    stack.remove(stack.size() - 1);
                }
            } else {
                word.append(ch);
            }
        }
        return stack.get(0);
    }

    static String f2(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
