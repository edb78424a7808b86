package app.launcher;

import kotlin.jvm.functions.Function0;

/** Kotlin's no-argument function type under the name the code uses. */
public interface LazyInitializer<R> extends Function0<R> {

    /** Runs the initializer and returns the value it makes. */
    default R initialize() {
        return invoke();
    }
}
