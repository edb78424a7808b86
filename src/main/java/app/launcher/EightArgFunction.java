package app.launcher;

import kotlin.Function;

// Function type with eight parameters and a result of type R.
public interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> extends Function<R> {}
