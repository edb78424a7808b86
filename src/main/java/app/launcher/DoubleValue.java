/*
 * Serializable mutable holder for one double whose text form is that double's.
 */
package app.launcher;

import java.io.Serializable;

public final class DoubleValue implements Serializable {
    public double value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
