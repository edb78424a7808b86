/*
 * Kotlin four-argument function that ignores all its arguments and returns Unit; callers can share
 * the single INSTANCE.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class NoOpClickHandler extends FunctionBase implements Function4 {
    public static final NoOpClickHandler INSTANCE = new NoOpClickHandler();

    public NoOpClickHandler() {
        super(4);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        return Unit.INSTANCE;
    }
}
