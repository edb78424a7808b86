/*
 * Keeps paired time and value samples sorted by time, inserting each new one at its binary-search
 * position.
 */
package app.launcher;

import androidx.constraintlayout.motion.utils.MonotonicCurveFit;
import java.util.Arrays;

public class SplineSeries {
    public float[] values = new float[0];
    public double[] times = new double[0];
    public int count;
    public double[] slopes;
    public MonotonicCurveFit curve;

    public void add(double t, float v) {
        int counter = values.length + 1;
        // A miss returns minus the insertion point minus one, undone below; an equal time returns
        // its own index, so the new sample goes before it.
        int insertionIndex = Arrays.binarySearch(times, t);
        if (insertionIndex < 0) {
            insertionIndex = -1 - insertionIndex;
        }
        times = Arrays.copyOf(times, counter);
        values = Arrays.copyOf(values, counter);
        slopes = new double[counter];
        // Example: times [0, 1] with t = 0.5 gives index 1, moves 1 to slot 2, then writes 0.5,
        // giving [0, 0.5, 1].
        System.arraycopy(times, insertionIndex, times, insertionIndex + 1, counter - insertionIndex - 1);
        System.arraycopy(values, insertionIndex, values, insertionIndex + 1, counter - insertionIndex - 1);
        times[insertionIndex] = t;
        values[insertionIndex] = v;
    }

    @Override
    public String toString() {
        return new StringBuilder("pos =").append(Arrays.toString(times)).append(" period=").append(Arrays.toString(values)).toString();
    }
}
