/*
 * Builds a 4x4 rigid transform, a 30-degree turn about z plus translation (1, 2, 3), and checks
 * that inverse gives the transposed rotation and the translation rotated back and negated. For
 * example, the new x translation is -(c*1 + s*2), the first row of the transposed rotation applied
 * to (1, 2).
 */
package dravivio.math;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ColtMatrixTest {

    @Test
    void inverseOfARigidTransformIsTransposedRotationAndBackTranslation() {
        double c = Math.cos(Math.toRadians(30)), s = Math.sin(Math.toRadians(30));
        double[][] values = {{c, -s, 0, 1}, {s, c, 0, 2}, {0, 0, 1, 3}, {0, 0, 0, 1}};
        Matrix m = new ColtMatrix(4, 4);
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                m.set(i, j, values[i][j]);
            }
        }
        Matrix inverse = m.inverse();

        assertEquals(c, inverse.get(0, 0), 1e-9);
        assertEquals(s, inverse.get(0, 1), 1e-9);
        assertEquals(-s, inverse.get(1, 0), 1e-9);
        assertEquals(-(c * 1 + s * 2), inverse.get(0, 3), 1e-9);
        assertEquals(-(-s * 1 + c * 2), inverse.get(1, 3), 1e-9);
        assertEquals(-3.0, inverse.get(2, 3), 1e-9);
    }
}
