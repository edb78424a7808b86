/*
 * Growable float-array builder: it adopts the given array as storage with size equal to its
 * length, makes room for at least 10 values, and build returns a copy trimmed to size.
 */
package app.launcher;

import java.util.Arrays;

public final class FloatArrayBuffer extends ListBase<float[]> {

    public float[] data;

    public int size;

    public FloatArrayBuffer(float[] values) {
        this.data = values;
        this.size = values.length;
        this.ensureCapacity(10);
    }



    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public void ensureCapacity(int requiredCapacity) {
        float[] current = this.data;
        if (current.length < requiredCapacity) {
            // Grows to the larger of double the length and the request; for example, length 4
            // asked for 10 gives 10, and asked for 6 gives 8.
            int length = current.length * 2;
            if (requiredCapacity < length) {
                requiredCapacity = length;
            }
            this.data = Arrays.copyOf(current, requiredCapacity);
        }
    }

    @Override
    public Object build() {
        return Arrays.copyOf(this.data, this.size);
    }
}
