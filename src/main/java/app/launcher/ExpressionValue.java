package app.launcher;

import java.util.Iterator;
import java.util.List;

/**
 * A call not yet evaluated: the name of a function bound in the scope and its arguments, which are
 * evaluated when the call is.
 */
public final class ExpressionValue implements ScriptValue {
    public final String name;
    public final List<ScriptValue> arguments;

    public ExpressionValue(String name, List<ScriptValue> arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    @Override
    public String asString() {
        return name + arguments;
    }

    @Override
    public Boolean toBoolean() {
        throw new IllegalStateException("An expression is not a boolean before it is evaluated");
    }

    @Override
    public Double toDouble() {
        throw new IllegalStateException("An expression is not a number before it is evaluated");
    }

    @Override
    public Iterator<ScriptValue> iterator() {
        return arguments.iterator();
    }

    @Override
    public ScriptValue toUndefined() {
        return this;
    }

    @Override
    public ScriptValue callFunction(String name, ScriptContext context, List<ScriptValue> arguments) {
        throw new IllegalStateException(String.format("An expression has no function %s", name));
    }
}
