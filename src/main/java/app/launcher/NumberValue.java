/*
 * A script number that prints whole values without a fraction, counts zero and NaN as false, and
 * equals another number only when Double.compare finds them the same.
 */
package app.launcher;

import java.util.Iterator;
import java.util.List;

/**
 * A script number. Whole numbers read as text without a fraction ("3", not "3.0").
 */
public final class NumberValue implements ScriptValue {
    public final double value;

    public NumberValue(double value) {
        this.value = value;
    }

    @Override
    public String asString() {
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        // Whole values below 1e15 in magnitude print through long, so 3.0 gives "3"; at 1e15 and
        // above Double.toString is used, giving "1.0E15".
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }

    @Override
    public Boolean toBoolean() {
        // Zero and NaN are false, every other number is true.
        return !Double.isNaN(value) && value != 0.0;
    }

    @Override
    public Double toDouble() {
        return value;
    }

    @Override
    public Iterator<ScriptValue> iterator() {
        return null;
    }

    @Override
    public ScriptValue toUndefined() {
        return new NumberValue(value);
    }

    @Override
    public ScriptValue callFunction(String name, ScriptContext context, List<ScriptValue> arguments) {
        // Every call fails, naming the number as text, for example "3 has no function abs".
        throw new IllegalStateException(String.format("%s has no function %s", asString(), name));
    }

    @Override
    public boolean equals(Object other) {
        // Double.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0, which matches
        // Double's hashCode below.
        return other instanceof NumberValue && Double.compare(((NumberValue) other).value, value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(value).hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
