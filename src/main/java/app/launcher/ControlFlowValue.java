/*
 * Wraps a break, continue or return outcome as a script value: type names the statement kind, such
 * as the three constants below, and value carries what a return gives back. Asked for a string it
 * yields that name. Any use as a boolean, number or function call throws IllegalStateException
 * naming the kind, so a control marker cannot pass for ordinary data.
 */
package app.launcher;

import java.util.Iterator;
import java.util.List;

/**
 * The result of a break, continue or return statement: it ends the evaluation of the statements
 * around it and carries the returned value, if any.
 */
public final class ControlFlowValue implements ScriptValue {
    public static final String BREAK = "break";
    public static final String CONTINUE = "continue";
    public static final String RETURN = "return";

    public final String type;
    public final ScriptValue value;

    public ControlFlowValue(String type, ScriptValue value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String asString() {
        return type;
    }

    @Override
    public Boolean toBoolean() {
        throw new IllegalStateException(String.format("Control is not a boolean: %s", type));
    }

    @Override
    public Double toDouble() {
        throw new IllegalStateException(String.format("Control is not a number: %s", type));
    }

    @Override
    public Iterator<ScriptValue> iterator() {
        return null;
    }

    @Override
    public ScriptValue toUndefined() {
        // Returns itself rather than a new value, so the control marker and its carried value
        // survive this conversion.
        return this;
    }

    @Override
    public ScriptValue callFunction(String name, ScriptContext context, List<ScriptValue> arguments) {
        throw new IllegalStateException(String.format("Control does not have function %s", name));
    }
}
