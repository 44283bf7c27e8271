/*
 * Implements Matrix by passing every read and write to a wrapped dense Colt matrix; inverse and
 * copy each wrap a new Colt matrix in a new ColtMatrix, so this one's values stay as they were.
 */
package dravivio.math;

import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.linalg.Algebra;

/**
 * Matrix backed by a dense Colt matrix; Colt's algebra computes the inverse.
 */
public class ColtMatrix implements Matrix {

    private DoubleMatrix2D matrix;

    /**
     * Creates a zero-filled matrix.
     */
    public ColtMatrix(int rows, int cols) {
        this(new DenseDoubleMatrix2D(rows, cols));
    }

    /**
     * Keeps the given Colt matrix as is, without copying it; every caller passes in a newly built
     * one.
     */
    private ColtMatrix(DoubleMatrix2D matrix) {
        this.matrix = matrix;
    }

    public double get(int row, int col) {
        return matrix.get(row, col);
    }

    public void set(int row, int col, double value) {
        matrix.set(row, col, value);
    }

    public Matrix inverse() {
        return new ColtMatrix(Algebra.DEFAULT.inverse(matrix));
    }

    public Matrix copy() {
        return new ColtMatrix(matrix.copy());
    }
}
