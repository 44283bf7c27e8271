package dravivio.math;

/**
 * Three-component vector of doubles. Every operation returns a new vector and leaves this one
 * unchanged; only the setters modify it.
 */
public class Vector3f {

    private double x;
    private double y;
    private double z;

    public Vector3f() {
        this(0.0, 0.0, 0.0);
    }

    public Vector3f(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    /**
     * Component by index: 0 gives x, 1 gives y and 2 gives z.
     */
    public double getValue(int i) {
        switch (i) {
            case 0:
                return x;
            case 1:
                return y;
            case 2:
                return z;
            default:
                throw new IndexOutOfBoundsException("Vector3f index: " + i);
        }
    }

    public Vector3f copy() {
        return new Vector3f(x, y, z);
    }

    public Vector3f sum(Vector3f v) {
        return new Vector3f(x + v.x, y + v.y, z + v.z);
    }

    public Vector3f substract(Vector3f v) {
        return new Vector3f(x - v.x, y - v.y, z - v.z);
    }

    public Vector3f multiply(double factor) {
        return new Vector3f(x * factor, y * factor, z * factor);
    }

    public Vector3f cross(Vector3f v) {
        return new Vector3f(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * The vector scaled to length 1, in the same direction.
     */
    public Vector3f getNormalizedInstance() {
        return multiply(1.0 / length());
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
