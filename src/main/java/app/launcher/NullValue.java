/*
 * Represents the script null value: it prints as "null", converts to false and 0.0, maps to the
 * shared UNDEFINED value, and rejects every function call with an IllegalStateException. All
 * NullValue instances compare equal and share hash code 1.
 */
package app.launcher;

import java.util.Iterator;
import java.util.List;

public final class NullValue implements ScriptValue {

  @Override
  public final String asString() {
    return "null";
  }

  @Override
  public final boolean equals(Object other) {
    // Identity is only a shortcut, since any other NullValue is equal too, which matches the
    // constant hash code.
    if (other == this) {
      return true;
    }
    if (!(other instanceof NullValue)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return 1;
  }

  @Override
  public final Iterator<ScriptValue> iterator() {
    return null;
  }

  @Override
  public final Boolean toBoolean() {
    return false;
  }

  @Override
  public final Double toDouble() {
    return 0.0d;
  }

  @Override
  public final ScriptValue toUndefined() {
    return ScriptValue.UNDEFINED;
  }

  @Override
  public final ScriptValue callFunction(String name, ScriptContext context, List<ScriptValue> arguments) {
    throw new IllegalStateException(String.format("null has no function %s", name));
  }
}
