package app.launcher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The modules a script may require, by name: each is made by its factory on first use and the
 * same instance is handed out after that.
 */
public final class ModuleRegistry {
    public final Map<String, Callable<? extends ScriptValue>> factories;
    public final Map<String, ScriptValue> loaded;

    public ModuleRegistry(int capacity) {
        factories = new HashMap<>(capacity);
        loaded = new HashMap<>(capacity);
    }

    public ScriptValue load(String name) {
        ScriptValue module = loaded.get(name);
        if (module != null) {
            return module;
        }
        Callable<? extends ScriptValue> factory = factories.get(name);
        if (factory == null) {
            return ScriptValue.UNDEFINED;
        }
        try {
            module = factory.call();
        } catch (Exception e) {
            throw new IllegalStateException("Failed to instantiate " + name, e);
        }
        loaded.put(name, module);
        return module;
    }
}
