/*
 * Pins down Util's angle, coordinate and interpolation helpers with worked values.
 */
package dravivio.util;

import dravivio.math.Vector3f;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UtilTest {

    @Test
    void anglesWrapAt180() {
        // angleDifference(a, b) gives a - b brought near zero: 10 - 350 = -340 becomes 20, and
        // -179 - 179 = -358 becomes 2.
        assertEquals(20.0, Util.angleDifference(10, 350), 1e-9);
        assertEquals(-20.0, Util.angleDifference(350, 10), 1e-9);
        assertEquals(2.0, Util.angleDifference(-179, 179), 1e-9);
        // normalizeAngle180 keeps 180 as it is, and maps 190 to -170 and -190 to 170.
        assertEquals(180.0, Util.normalizeAngle180(180), 1e-9);
        assertEquals(-170.0, Util.normalizeAngle180(190), 1e-9);
        assertEquals(170.0, Util.normalizeAngle180(-190), 1e-9);
    }

    @Test
    void polarAndCartesianRoundTrip() {
        Vector3f polar = new Vector3f(2.0, 135.0, -20.0);
        Vector3f back = Util.cartesianToPolar(Util.polarToCartesian(polar));
        Vector3f back2 = Util.cartesianToPolar2(Util.polarToCartesian2(polar));
        for (int i = 0; i < 3; i++) {
            assertEquals(polar.getValue(i), back.getValue(i), 1e-9);
            assertEquals(polar.getValue(i), back2.getValue(i), 1e-9);
        }
        // A point 1 away at horizontal angle 90 lands at x = -1, so 90 degrees points along
        // negative x here.
        Vector3f left = Util.polarToCartesian(1, 90, 0);
        assertEquals(-1.0, left.getX(), 1e-9);
        assertEquals(0.0, left.getY(), 1e-9);
    }

    @Test
    void linearChangeStaysWithinItsBounds() {
        // With end 10, start 0 and duration 2, time 0.5 gives a quarter of the way, 2.5. Times
        // before 0 or past 2 stay at 0 or 10, and a duration of 0 throws.
        assertEquals(0.0, Util.linearChange(10, 0, 2, -1), 1e-9);
        assertEquals(2.5, Util.linearChange(10, 0, 2, 0.5), 1e-9);
        assertEquals(10.0, Util.linearChange(10, 0, 2, 3), 1e-9);
        assertThrows(IllegalArgumentException.class, () -> Util.linearChange(10, 0, 0, 1));
    }

    @Test
    void exponentialChangeApproachesItsTargetEvenFromCloseBy() {
        // The first argument is the target: from 0 toward 10 the value is 9.99 after one duration,
        // and from 10 toward 0 it is 0.001.
        assertEquals(9.99, Util.exponentialChange(10, 0, 1, 1), 1e-9);
        assertEquals(0.001, Util.exponentialChange(0, 10, 1, 1), 1e-9);
        // Starting 0.005 below or 0.0005 above the target, the value must move toward it without
        // reaching or passing it, both at t = 1 and at t = 5.
        for (double t : new double[] {1, 5}) {
            double rising = Util.exponentialChange(10, 9.995, 1, t);
            assertTrue(rising > 9.995 && rising < 10, "rising at " + t);
            double falling = Util.exponentialChange(10, 10.0005, 1, t);
            assertTrue(falling < 10.0005 && falling > 10, "falling at " + t);
        }
    }
}
