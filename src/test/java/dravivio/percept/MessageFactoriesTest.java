/*
 * Checks the two message factories, one event driven and one building a tree, against the same
 * perception text. describe flattens every percept a message exposes into a string, so comparing
 * the two strings checks all fields at once, and spot checks pin a few exact values. Further tests
 * cover text cut off mid-expression, the S-expression parser on its own, and a predicate the
 * factories skip.
 */
package dravivio.percept;

import dravivio.math.Vector3f;
import dravivio.parser.Predicate;
import dravivio.parser.SExpParser;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class MessageFactoriesTest {

    /**
     * MESSAGE holds one of each percept kind. Among them are a player seen by head and left foot,
     * a universal joint with two angles, and two hear entries: one from direction 102.35 and one
     * marked self.
     */
    private static final String MESSAGE = "(time (now 2802.97))(GS (unum 2) (team left) (t 12.50) (pm PlayOn))"
            + "(GYR (n torso) (rt 0.41 0.02 0.31))"
            + "(See (G1L (pol 4.02 -178.58 5.97)) (F1R (pol 8.62 21.79 -2.53)) (B (pol 2.18 -21.81 -8.93)) "
            + "(P (team B2) (id 1) (head (pol 10.46 6.51 -0.09)) (lfoot (pol 10.46 6.42 -2.81))))"
            + "(HJ (n hj1) (ax -12.30))(UJ (n xyz) (ax1 1.2) (ax2 3.45))"
            + "(FRP (n rf) (c 0.02 0.04 -0.02) (f -0.57 -1.06 25.99))"
            + "(hear 1.23 102.35 my_message)(hear 2.00 self my_self_message)";

    /** Every percept the agent reads from a message, as text. */
    private static String describe(SimsparkMessage m) {
        StringBuilder s = new StringBuilder();
        s.append(m.getTimePercept().getNow()).append(' ');
        GameStatePercept gs = m.getGameStatePercept();
        s.append(gs.getUnum()).append(gs.getTeamSide()).append(gs.getTime()).append(gs.getPlayMode()).append(' ');
        s.append(m.getGyroPercept("torso").getSpeed()).append(' ');
        // The string follows the map's iteration order, so the comparison also relies on both
        // factories giving the same order for the same keys.
        for (Map.Entry<String, SinglePointObject> e : m.getVisionPercept().getVisibleObjectsMap().entrySet()) {
            s.append(e.getKey()).append(e.getValue().getVector());
        }
        Player p = m.getVisionPercept().getPlayer("B2", "1");
        s.append(p.getName()).append(p.getPoints()).append(' ');
        s.append(m.getHingeJointPercept("hj1").getAngle()).append(' ');
        s.append(m.getUniversalJointPercept("xyz").getAngle1()).append(m.getUniversalJointPercept("xyz").getAngle2());
        ForceResistancePercept frp = m.getForceResistancePercept("rf");
        s.append(frp.getPoint()).append(frp.getForce()).append(' ');
        for (HearPercept h : m.getHearPercepts()) {
            s.append(h.getTime()).append(h.getDirection()).append(h.getMessage()).append(h.isSelf());
        }
        return s.toString();
    }

    @Test
    void bothFactoriesGiveTheSamePercepts() {
        SimsparkMessage events = (SimsparkMessage) new SimsparkEventDrivenMessageFactory().getMessageInstance(MESSAGE);
        SimsparkMessage tree = (SimsparkMessage) new SimsparkMessageFactory().getMessageInstance(MESSAGE);

        assertEquals(describe(events), describe(tree));
        assertEquals(2802.97, tree.getTimePercept().getNow());
        assertEquals("left", tree.getGameStatePercept().getTeamSide());
        assertEquals(-21.81, tree.getVisionPercept().getVisibleObject("B").getVector().getY());
        assertEquals(10.46, tree.getVisionPercept().getPlayer("B2", "1").getPoints().get("head").getX());
        assertEquals(-12.3, tree.getHingeJointPercept("hj1").getAngle());
        assertEquals(102.35, tree.getHearPercepts().get(0).getDirection());
        assertEquals(true, tree.getHearPercepts().get(1).isSelf());
    }

    @Test
    void eventDrivenFactoryKeepsWhatItParsedBeforeAFault() {
        // The text breaks off inside the second HJ, which is nested in a GS that is never closed.
        SimsparkMessage m = (SimsparkMessage) new SimsparkEventDrivenMessageFactory()
                .getMessageInstance("(time (now 1.00))(HJ (n hj1) (ax 5.00))(GS (t 0.00) (pm PlayOn)(HJ (n hj2) (ax");

        assertEquals(1.0, m.getTimePercept().getNow());
        assertEquals(5.0, m.getHingeJointPercept("hj1").getAngle());
        // GS is still open when the text ends, so it does not count as parsed, and neither does
        // the HJ inside it.
        assertNull(m.getGameStatePercept());
        assertNull(m.getHingeJointPercept("hj2"));
    }

    @Test
    void sExpParserReadsNestedExpressionsAndRejectsAnUnclosedOne() {
        List<Predicate> predicates = SExpParser.parseAll("(a 1 (b 2 (c x y)))(d)");

        assertEquals(2, predicates.size());
        Predicate a = predicates.get(0);
        assertEquals("a", a.getName());
        assertEquals(List.of("1"), a.getValues());
        assertEquals("2", a.getValue("b"));
        // getChild finds the nested expression b, and getValues("c") returns the words of its own
        // child c.
        assertEquals(List.of("x", "y"), a.getChild("b").getValues("c"));
        assertEquals("d", predicates.get(1).getName());

        // A missing closing parenthesis gives null rather than a partial list, while spaces and a
        // newline after the last expression are accepted.
        assertNull(SExpParser.parseAll("(a (b 1)"));
        assertEquals(2, SExpParser.parseAll("(a 1)(d) \n").size());
    }

    @Test
    void bothFactoriesSkipAnUnknownPredicateAndKeepTheRest() {
        // ACC is the predicate both factories are expected to skip; the HJ after it must still be
        // read.
        String message = "(time (now 1.00))(ACC (n torso) (a 0.00 0.00 9.81))(HJ (n hj1) (ax 5.00))";
        SimsparkMessage events = (SimsparkMessage) new SimsparkEventDrivenMessageFactory().getMessageInstance(message);
        SimsparkMessage tree = (SimsparkMessage) new SimsparkMessageFactory().getMessageInstance(message);

        assertEquals(5.0, events.getHingeJointPercept("hj1").getAngle());
        assertEquals(5.0, tree.getHingeJointPercept("hj1").getAngle());
    }
}
