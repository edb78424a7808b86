package app.launcher;

/**
 * Takes ten arguments P1 to P10 and returns R. It adds nothing to ResultFunction.
 */
public interface DecaArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> extends ResultFunction<R> {
}
