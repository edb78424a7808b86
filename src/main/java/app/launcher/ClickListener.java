/*
 * Declares a four-argument function type that returns a result.
 */
package app.launcher;

import kotlin.Function;

public interface ClickListener<P1, P2, P3, P4, R> extends Function<R> {
    public R apply(P1 first, P2 second, P3 third, P4 fourth);
}
