/*
 * Feeds the agent one perception whose vision is computed from a known pose, then checks that the
 * world model recovers that pose and the ball. see builds the flag and goal-post readings with
 * polar, which turns a field point into distance and angles from a camera 0.482 high. localize
 * plays that message through ScriptedSimulator for one cycle. The right-team case expects
 * position, yaw and ball in that team's own frame, mirrored through the centre.
 */
package dravivio.localization;

import dravivio.ScriptedSimulator;
import dravivio.core.DravivioAgent;
import dravivio.worldmodel.SimsparkWorldModel;
import org.junit.jupiter.api.Test;

import java.util.Locale;

import static dravivio.ScriptedSimulator.perception;
import static org.junit.jupiter.api.Assertions.assertEquals;

public class DravivioLocalizationFactoryTest {

    /**
     * NAMES and LANDMARKS are parallel arrays: entry i names the flag or goal post at
     * (LANDMARKS[i][0], LANDMARKS[i][1]).
     */
    private static final String[] NAMES = {"F1L", "F2L", "F1R", "F2R", "G1L", "G2L", "G1R", "G2R"};
    private static final double[][] LANDMARKS = {{-6, 4}, {-6, -4}, {6, 4}, {6, -4}, {-6, -0.7}, {-6, 0.7},
            {6, -0.7}, {6, 0.7}};

    /** Vision of the flags and a lying ball from a camera at (x, y, 0.482) facing rot degrees. */
    public static String see(double x, double y, double rot, double ballX, double ballY) {
        StringBuilder s = new StringBuilder("(See");
        for (int i = 0; i < NAMES.length; i++) {
            s.append(" (").append(NAMES[i]).append(" (pol ")
                    .append(polar(x, y, rot, LANDMARKS[i][0], LANDMARKS[i][1], 0.375)).append("))");
        }
        return s.append(" (B (pol ").append(polar(x, y, rot, ballX, ballY, 0.042)).append(")))").toString();
    }

    private static String polar(double x, double y, double rot, double px, double py, double pz) {
        // right and front are the offset turned into the camera frame, and the horizontal angle is
        // atan2(-right, front), so a point to the left is positive. Example: camera at (0, 0)
        // facing 0 and point (0, 1) give right = -1, front = 0 and an angle of 90.
        double r = Math.toRadians(rot), ox = px - x, oy = py - y, oz = pz - 0.482;
        double right = ox * Math.sin(r) - oy * Math.cos(r), front = ox * Math.cos(r) + oy * Math.sin(r);
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", Math.sqrt(ox * ox + oy * oy + oz * oz),
                Math.toDegrees(Math.atan2(-right, front)),
                Math.toDegrees(Math.atan2(oz, Math.sqrt(right * right + front * front))));
    }

    private static SimsparkWorldModel localize(String side, String see) throws Exception {
        ScriptedSimulator sim = new ScriptedSimulator(perception(1, side, "PlayOn", see));
        return sim.runAgent(new DravivioAgent(), 1).getWorldModel();
    }

    @Test
    void leftTeamFindsItsPositionYawAndTheBall() throws Exception {
        SimsparkWorldModel wm = localize("left", see(-2, 1, 30, 1, -1));
        assertEquals(-2, wm.getMyPosition().getX(), 0.01);
        assertEquals(1, wm.getMyPosition().getY(), 0.01);
        assertEquals(30, wm.getMyYaw(), 1);
        assertEquals(1, wm.getBallPosition().getX(), 0.01);
        assertEquals(-1, wm.getBallPosition().getY(), 0.01);
    }

    @Test
    void rightTeamLocalizesInItsOwnFrame() throws Exception {
        // (2, -1) facing 200 on the field is (-2, 1) facing 20 in the right team's frame
        SimsparkWorldModel wm = localize("right", see(2, -1, 200, -1, 1));
        assertEquals(-2, wm.getMyPosition().getX(), 0.01);
        assertEquals(1, wm.getMyPosition().getY(), 0.01);
        assertEquals(20, wm.getMyYaw(), 1);
        assertEquals(1, wm.getBallPosition().getX(), 0.01);
        assertEquals(-1, wm.getBallPosition().getY(), 0.01);
    }
}
