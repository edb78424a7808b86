package app.launcher;

import java.util.Iterator;
import java.util.List;

/**
 * A value of the script interpreter: it reads as text, a boolean and a number, may be iterated,
 * and answers the functions called on it.
 */
public interface ScriptValue {
    /** The value of a name or expression that has none. */
    ScriptValue UNDEFINED = new Undefined();

    /** The script's null. */
    ScriptValue NULL = new NullValue();

    String asString();

    Boolean toBoolean();

    Double toDouble();

    /** The values this one holds in order, or null when it holds none. */
    Iterator<ScriptValue> iterator();

    /** A copy of this value for another binding; values without state return a shared one. */
    ScriptValue toUndefined();

    ScriptValue callFunction(String name, ScriptContext context, List<ScriptValue> arguments);

    /** Undefined: text "undefined", false, NaN, and any function call fails. */
    final class Undefined implements ScriptValue {
        @Override
        public String asString() {
            return "undefined";
        }

        @Override
        public Boolean toBoolean() {
            return false;
        }

        @Override
        public Double toDouble() {
            return Double.NaN;
        }

        @Override
        public Iterator<ScriptValue> iterator() {
            return null;
        }

        @Override
        public ScriptValue toUndefined() {
            return UNDEFINED;
        }

        @Override
        public ScriptValue callFunction(String name, ScriptContext context, List<ScriptValue> arguments) {
            throw new IllegalStateException(String.format("undefined has no function %s", name));
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Undefined;
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }
}
