package app.launcher;

import kotlin.jvm.functions.Function2;

/** Kotlin's two-argument function type under the name the code uses. */
public interface BinaryFunction<P1, P2, R> extends Function2<P1, P2, R> {
}
