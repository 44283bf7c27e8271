package dravivio.util;

import dravivio.math.Vector3f;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * A utility class that provides mathematical functions to be used with ease.
 * 
 */
public class Util {

    /**
     * Only static members; the private constructor keeps the class from being instantiated.
     */
    private Util() {
    }


    /**
     * One generator shared by every caller of getRandomDouble.
     */
    private static Random random = new Random();

    /**
     * Get the current local date and time.
     * 
     * @return The date and time formatted as yyyy-MM-dd HH:mm:ss.SSS.
     */
    public static String getDateTime() {
        // SimpleDateFormat is not thread-safe, so a new one per call keeps concurrent callers
        // apart.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Create a random double between 0.0 and 1.0.
     * @return A random double between 0 and 1.
     */
    public static double getRandomDouble() {
        // Range is [0.0, 1.0): 1.0 itself is never returned.
        return random.nextDouble();
    }

    /**
     * Clamp a value in a ranged interval [min, max]. If max is less than min, the
     * number is returned unchanged.
     * @param number This value that needs to be clamped.
     * @param min The lowest value possible.
     * @param max The highest value possible
     * @return The clamped value of number.
     */
    public static double clamp(double number, double min, double max) {
        if (max < min) {
            return number;
        }
        // A NaN number fails both comparisons and is returned unchanged.
        if (number < min) {
            return min;
        } else if (number > max) {
            return max;
        } else {
            return number;
        }
    }

    /**
     * Transforms the data in the vector from polar space into cartesian
     * coordinate space.
     * 
     * In Polar space, the first number is the magnitude, the second is the angle
     * on the plane, and the third component is the angle from the plane.
     * 
     * X, Y and Z represent the cartesian coordinate system.
     * 
     * @param distance The x component in the polar vector vector3f. Magnitude.
     * @param theta The y component in the polar vector vector3f. Angle in plane.
     * @param phi The z component in the polar vector vector3f. Angle from plane.
     */
    public static Vector3f polarToCartesian(double distance, double theta, double phi) {
        // Theta is measured from the +y axis, positive toward -x; phi from the x-y plane. Example:
        // distance 1, theta 90, phi 0 gives (-1, 0, 0); theta 0 gives (0, 1, 0).
        return new Vector3f(distance * -Math.sin(Math.toRadians(theta)) * Math.cos(Math.toRadians(phi)),
                distance * Math.cos(Math.toRadians(theta)) * Math.cos(Math.toRadians(phi)),
                distance * Math.sin(Math.toRadians(phi)));
    }

    /**
     * Transforms the data in the vector from polar space into cartesian
     * coordinate space.
     * 
     * In Polar space, the first number is the magnitude, the second is the angle
     * on the plane, and the third component is the angle from the plane.
     * 
     * X, Y and Z represent the cartesian coordinate system.
     * 
     * @param polarVector A Vector3f which relates to the polar coordinate system.
     */
    public static Vector3f polarToCartesian(Vector3f polarVector) {
        // Same formula as the three-argument form, with the components read from the vector.
        double distance = polarVector.getX();
        double theta = polarVector.getY();
        double phi = polarVector.getZ();
        return new Vector3f(distance * -Math.sin(Math.toRadians(theta)) * Math.cos(Math.toRadians(phi)),
                distance * Math.cos(Math.toRadians(theta)) * Math.cos(Math.toRadians(phi)),
                distance * Math.sin(Math.toRadians(phi)));
    }

    /**
     * Transforms the data in the vector from polar space into cartesian
     * coordinate space, with the angle on the plane measured from the x axis.
     * 
     * In Polar space, the first number is the magnitude, the second is the angle
     * on the plane, and the third component is the angle from the plane.
     * 
     * X, Y and Z represent the cartesian coordinate system.
     * 
     * @param polarVector A Vector3f which relates to the polar coordinate system.
     */
    public static Vector3f polarToCartesian2(Vector3f polarVector) {
        double distance = polarVector.getX();
        double theta = polarVector.getY();
        double phi = polarVector.getZ();
        // Here theta is measured from the +x axis: distance 1, theta 90, phi 0 gives (0, 1, 0).
        return new Vector3f(distance * Math.cos(Math.toRadians(theta)) * Math.cos(Math.toRadians(phi)),
                distance * Math.sin(Math.toRadians(theta)) * Math.cos(Math.toRadians(phi)),
                distance * Math.sin(Math.toRadians(phi)));
    }

    /**
     * Transforms the data in the vector from Cartesian coordinate space into
     * Polar space, x,y,z => r,theta,phi. This is the inverse function of
     * polarToCartesian.
     * 
     * @param cartesianVector A Vector3f which relates to the cartesian coordinate system.
     * @return The equivalent cartesian position in polar space.
     */
    public static Vector3f cartesianToPolar(Vector3f cartesianVector) {
        double x = cartesianVector.getX();
        double y = cartesianVector.getY();
        double z = cartesianVector.getZ();
        // Theta comes from atan2(-x, y) so it inverts polarToCartesian: (-1, 0, 0) gives (1, 90,
        // 0). Theta lies in [-180, 180] and phi in [-90, 90]; the origin gives zero length and
        // zero angles.
        return new Vector3f(Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2)),
                Math.toDegrees(Math.atan2(-x, y)),
                Math.toDegrees(Math.atan2(z, Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)))));
    }
    
    /**
     * Transforms the data in the vector from Cartesian coordinate space into
     * Polar space, x,y,z => r,theta,phi. This is the inverse function of
     * polarToCartesian2.
     * 
     * @param cartesianVector A Vector3f which relates to the cartesian coordinate system.
     * @return The equivalent cartesian position in polar space.
     */
    public static Vector3f cartesianToPolar2(Vector3f cartesianVector) {
        double x = cartesianVector.getX();
        double y = cartesianVector.getY();
        double z = cartesianVector.getZ();
        // Example: (0, 1, 0) gives (1, 90, 0), the inverse of the polarToCartesian2 example.
        return new Vector3f(Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2)),
                Math.toDegrees(Math.atan2(y, x)),
                Math.toDegrees(Math.atan2(z, Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)))));
    }

    /**
     * Calculate the standard deviation or spread given a sum, a square sum and
     * the number of elements in the array.
     * 
     * @param sum The sum used in the STD formula.
     * @param squareSum The sum of the squares.
     * @param numElements The total of elements in the array.
     * @return The standard deviation or spread.
     */
    public static double stdDev(double sum, double squareSum, int numElements) {

        // if there are no elements in the array
        if (numElements == 0) {
            // return 0
            return 0;
        }

        // calculate the std deviation formula given the parameters.
        return Math.sqrt((squareSum - ((sum * sum) / numElements)) / numElements);
    }

    /**
     * Rounds the input double to the given number of decimal places; NaN and
     * infinite values are treated as zero.
     * @param d The number that is used in the computation.
     * @param decimalPlaces The number of decimal places to round the number to.
     * @return The rounded result.
     */
    public static double round(double d, int decimalPlaces) {
        // BigDecimal(double) throws NumberFormatException on NaN and infinity, so those are mapped
        // to 0 first.
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            d = 0;
        }
        // The exact binary value is rounded: 2.675 is stored just below itself and gives 2.67, not
        // 2.68.
        return new BigDecimal(d).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Rounds each component of the input Vector3f to the given number of decimal places.
     * @param v The vector that is used in the computation.
     * @param decimalPlaces The number of decimal places to round the number to.
     * @return The rounded result.
     */
    public static Vector3f roundVector3f(Vector3f v, int decimalPlaces) {
        // Each component goes through round, so NaN or infinite components also become 0.
        return new Vector3f(round(v.getX(), decimalPlaces), round(v.getY(), decimalPlaces), round(v.getZ(), decimalPlaces));
    }

    /**
     * Get the signed angular difference between two angles specified in degrees,
     * in the range [-180, 180].
     * 
     * @param angle1 The first angle, in degrees.
     * @param angle2 The second angle, in degrees.
     * @return The difference between the two specified angles.
     */
    public static double angleDifference(double angle1, double angle2) {

        // normalize both angles to [0, 360); the difference lies in (-360, 360).
        double difference = Util.normalizeAngle360(angle1) - Util.normalizeAngle360(angle2);

        // if the difference is more than half a turn
        if (Math.abs(difference) > 180.0) {
            // go the other way around the circle
            double sign = (difference < 0) ? 1.0 : -1.0;
            // Example: angle1 10 and angle2 350 give -340, which becomes +20; 350 and 10 give -20.
            // An exact difference of 180 or -180 is kept as is.
            difference = sign * (360.0 - Math.abs(difference));
        }

        // return the difference
        return difference;
    }

    /**
     * Floored remainder of the division, with the divisor taking the sign of the dividend.
     */
    public static double remainderInexact(double dividend, double divisor) {
        // the divisor takes the sign of the dividend
        double scaledDivisor = Math.copySign(divisor, dividend);

        // quotient rounded down to an integer
        double quotient = Math.floor(dividend / scaledDivisor);

        // The result keeps the dividend's sign: 370 and 360 give 10, while -370 and 360 give -10.
        double remainder = dividend - quotient * scaledDivisor;
        
        return remainder;
    }
    
    public static double remainder(double dividend, double divisor) {
        // Java's % keeps the dividend's sign, so -370 % 360 is -10; normalizeAngle360 relies on
        // this.
        return dividend % divisor;
    }

    /**
     * To normalize the angle in degrees to a range from [0, 360).
     * 
     * @param angle The angle in degrees to normalize.
     * @return The equivalent angle in [0, 360).
     */
    public static double normalizeAngle360(double angle) {
        double normalizedAngle = remainder(angle, 360.0);
        // Example: -10 becomes 350, and 720 becomes 0.
        if (normalizedAngle < 0) {
            normalizedAngle += 360.0;
        }
        return normalizedAngle;
    }

    /**
     * To normalize the angle in degrees to a range from [0, 180], with angles
     * above 180 mapped to negative values.
     * 
     * @param angle The angle in degrees to normalize.
     * @return The equivalent angle in (-180, 180].
     */
    public static double normalizeAngle180(double angle) {
        double normalizedAngle = normalizeAngle360(angle);
        // 180 is kept and 190 becomes -170, so results lie in (-180, 180].
        if (normalizedAngle > 180) {
            normalizedAngle -= 360;
        }
        return normalizedAngle;
    }

    /**
     * A linear interpolation from yi to yf over the time interval dt.
     * 
     * @param yf The final value of the retrievable quantity at the specified max t value.
     * @param yi The initial value of the retrievable quantity at the first time index,
     * usually 0.0, but it can be set to any other value.
     * @param dt The total duration of time, the width that we would like y to be
     * ready when it reaches yf value.
     * @param currentTime The value in time that we would like to extract the y value.
     * @return The retrievable quantity or y value given the specified criteria.
     */
    public static double linearChange(double yf, double yi, double dt, double currentTime) {

        // dt is the divisor of the slope, so zero and negative spans are rejected.
        if (dt <= 0) {
            throw new IllegalArgumentException();
        }

        // just in case a negative value was entered, simply return yi.
        if (currentTime < 0) {
            return yi;
        }

        // if it is greater than deltaTime, return yf.
        if (currentTime > dt) {
            // Between the bounds the line runs from yi to yf: yi 0, yf 10, dt 2 and currentTime
            // 0.5 give 2.5.
            return yf;
        }

        // slope of the line from yi to yf over dt.
        double m = (yf - yi) / dt;

        // simply compute this easy y = mx + b function.
        return m * currentTime + yi;
    }

    /**
     * An exponential change from yi towards yf over the time interval dt.
     * 
     * If yf > yi the value rises towards yf, if yf < yi it decays towards yf,
     * and if both are equal yi is returned. A negative time returns yi.
     * 
     * @param yf The final value of the retrievable quantity at the specified max t value.
     * @param yi The initial value of the retrievable quantity at the first time index,
     * usually 0.0, but it can be set to any other value.
     * @param dt The total duration of time, the width that we would like y to be
     * ready when it reaches yf value.
     * @param currentTime The value in time that we would like to extract the y value.
     * @return The retrievable quantity or y value given the specified criteria.
     */
    public static double exponentialChange(double yf, double yi, double dt, double currentTime) {

        // Make sure that the time interval is positive
        if (dt <= 0) {
            // dt divides the rate k below, so zero and negative spans are rejected.
            throw new IllegalArgumentException();
        }

        // just in case a negative value was entered, simply return yi.
        if (currentTime < 0) {
            return yi;
        }

        // how close the value gets to yf at the end of the interval
        double alpha = 0.999;

        // if they are increasing
        if (yf > yi) {
            // k makes the value reach 0.999 * yf at t = dt: yi 0, yf 10, dt 1 give k about 6.91
            // and 9.99 at t 1. The logarithm needs yf > 0. A start already past 0.999 * yf keeps
            // k positive through the absolute value, so the value still approaches yf. Past dt the
            // value keeps approaching yf; there is no clamp as in linearChange.
            double k = Math.abs(Math.log(((1 - alpha) * yf) / (yf - yi))) / dt;
            return (yf - yi) * (1 - Math.exp(-k * currentTime)) + yi;
        } // if they are decreasing
        else if (yf < yi) {
            // Here the gap left at t = dt is 0.001 in absolute terms: yi 10, yf 0, dt 1 give k
            // about 9.21 and 0.001 at t 1. A gap already under 0.001 keeps k positive through the
            // absolute value.
            double k = Math.abs(Math.log((1 - alpha) / ((yi - yf)))) / dt;
            return (yi - yf) * (Math.exp(-k * currentTime)) + yf;
        } else {
            return yi;
        }
    }

    /**
     * Check whether a specified point is inside the boundaries of a given specified rectangle.
     * The rectangle extends from (rx, ry) to the right by width and downwards by height.
     * 
     * @param px The x coordinate of the point.
     * @param py The y coordinate of the point.
     * @param rx The x coordinate of the rectangle.
     * @param ry The y coordinate of the rectangle.
     * @param height The height of the rectangle.
     * @param width The width of the rectangle.
     * @return True if the coordinate is within the bounded rectangle.
     */
    public static boolean isPointInRectangle(double px, double py, double rx, double ry, double width, double height) {

        // Non-positive sizes are rejected before the bounds test.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }

        // The rectangle spans x in [rx, rx + width] and y in [ry - height, ry], edges included.
        // Example: rx 0, ry 5, width 2, height 3 cover x 0 to 2 and y 2 to 5.
        if (px >= rx && px <= (rx + width) && py <= ry && py >= (ry - height)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check whether a specified point is inside the boundaries of a given specified circle.
     * 
     * @param px The x coordinate of the point.
     * @param py The y coordinate of the point.
     * @param rx The x coordinate of the circle's center.
     * @param ry The y coordinate of the circle's center.
     * @param radius The radius of the circle.
     * @return True if the coordinate is within the bounded circle.
     */
    public static boolean isPointInCircle(double px, double py, double rx, double ry, double radius) {

        // A zero or negative radius is rejected, so a bare point cannot be tested as a circle.
        if (radius <= 0) {
            throw new IllegalArgumentException();
        }

        // Euclidean distance from the center; a point exactly on the rim counts as inside.
        double sqrtTerm = Math.sqrt(Math.pow((px - rx), 2) + Math.pow((py - ry), 2));
        if (sqrtTerm <= radius) {
            return true;
        } else {
            return false;
        }
    }
}
