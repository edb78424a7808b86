package app.launcher;

import java.util.Iterator;
import java.util.List;

/**
 * The script's require: called with a module name, it returns that module from the registry, or
 * undefined when no module has the name.
 */
public final class RequireFunction implements ScriptValue {
    public final ModuleRegistry registry;

    public RequireFunction(ModuleRegistry registry) {
        this.registry = registry;
    }

    @Override
    public String asString() {
        return "require";
    }

    @Override
    public Boolean toBoolean() {
        return true;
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
        return this;
    }

    @Override
    public ScriptValue callFunction(String name, ScriptContext context, List<ScriptValue> arguments) {
        if (arguments.size() != 1) {
            throw new IllegalArgumentException("require expects one module name, got " + arguments.size());
        }
        return registry.load(arguments.get(0).asString());
    }
}
