/*
 * Turns a value into its fraction of a range and adds an offset; for example, 15 with min 10,
 * range 20 and offset 1 gives 1.25.
 */
package app.launcher;

public final class MathUtils2 {
    public static float scaleAndShift(float value, float currentMin, float currentRange, float newOffset) {
        return ((value - currentMin) / currentRange) + newOffset;
    }
}
