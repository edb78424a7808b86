package app.launcher;

import kotlin.jvm.functions.Function1;

/** Kotlin's one-argument function type under the name the code uses. */
public interface SingleArgFunction<P1, R> extends Function1<P1, R> {
}
