package dravivio.math;

/**
 * Matrix of doubles addressed by row and column, both counted from 0.
 */
public interface Matrix {

    double get(int row, int col);

    void set(int row, int col, double value);

    /**
     * @return a new matrix holding the inverse of this one
     */
    Matrix inverse();

    /**
     * @return a new matrix with the same values, independent of this one
     */
    Matrix copy();
}
