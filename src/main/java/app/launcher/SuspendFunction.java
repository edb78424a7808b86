package app.launcher;

import kotlin.jvm.functions.Function2;

/** A suspending one-argument function as Kotlin compiles it: the argument and a continuation. */
public interface SuspendFunction<P1, P2, R> extends Function2<P1, P2, R> {
}
