package app.launcher;

import kotlin.Function;

/**
 * Takes ten arguments P1 to P10 and returns R. It adds nothing to Function.
 */
public interface DecaArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> extends Function<R> {
}
