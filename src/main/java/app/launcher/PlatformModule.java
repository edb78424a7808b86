/*
 * Script value for the "internal.platform" module, whose only callable function, getVersion,
 * returns the device's API level as a number. Its other conversions are fixed: the module name as
 * text, true, NaN, and no iterator. FACTORY builds a new instance on each call.
 */
package app.launcher;

import android.os.Build;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The "internal.platform" module: tells a script the platform's version.
 */
public final class PlatformModule implements ScriptValue {
    public static final Callable<PlatformModule> FACTORY = PlatformModule::new;

    @Override
    public String asString() {
        return "internal.platform";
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
        if ("getVersion".equals(name)) {
            return new NumberValue(Build.VERSION.SDK_INT);
        }
        // Any other function name, including null, fails the script call with this message.
        throw new IllegalStateException(String.format("internal.platform has no function %s", name));
    }
}
