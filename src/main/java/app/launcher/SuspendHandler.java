/*
 * Abstract callback that receives a value and a Continuation of Unit.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class SuspendHandler<T> {
    public abstract Object handle(T t, Continuation<? super Unit> continuation);
}
