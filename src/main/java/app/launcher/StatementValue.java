/*
 * Holds a list of script values as a single value. It prints as that list in braces, iterates over
 * the statements, and stays itself when made undefined. Reading it as a boolean or number, or
 * calling a function on it, throws instead.
 */
package app.launcher;

import java.util.Iterator;
import java.util.List;

/**
 * A block of statements not yet evaluated; evaluating it runs them in order in a scope of its own.
 */
public final class StatementValue implements ScriptValue {
    public final List<ScriptValue> statements;

    public StatementValue(List<ScriptValue> statements) {
        this.statements = statements;
    }

    @Override
    public String asString() {
        // The list's own text goes inside the braces, so an ArrayList of a and b gives {[a, b]}.
        return "{" + statements + "}";
    }

    @Override
    public Boolean toBoolean() {
        throw new IllegalStateException("A statement is not a boolean");
    }

    @Override
    public Double toDouble() {
        throw new IllegalStateException("A statement is not a number");
    }

    @Override
    public Iterator<ScriptValue> iterator() {
        return statements.iterator();
    }

    @Override
    public ScriptValue toUndefined() {
        return this;
    }

    @Override
    public ScriptValue callFunction(String name, ScriptContext context, List<ScriptValue> arguments) {
        throw new IllegalStateException(String.format("A statement has no function %s", name));
    }
}
