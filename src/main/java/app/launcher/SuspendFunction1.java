package app.launcher;

import kotlin.jvm.functions.Function1;

/** A one-argument function as the code names it: Kotlin's {@link Function1}. */
public interface SuspendFunction1<P1, R> extends Function1<P1, R> {
}
