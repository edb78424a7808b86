package app.launcher;

/**
 * A scope of the script interpreter: names bound to values, looked up through the enclosing
 * scopes, and the evaluation of values in this scope.
 */
public interface ScriptContext {
    ScriptValue lookup(String name);

    boolean has(String name);

    void assign(String name, ScriptValue value);

    ScriptValue evaluate(ScriptValue value);
}
