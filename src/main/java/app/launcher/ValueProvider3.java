package app.launcher;

import kotlin.jvm.functions.Function0;

/** Kotlin's no-argument function type under the name the code uses. */
public interface ValueProvider3<R> extends Function0<R> {

    // Appended (CombiningCollector): the value, fetched by the name its callers use.
    /** Calls this provider and gives back what it returns. */
    default R get2() {
        return invoke();
    }
}
