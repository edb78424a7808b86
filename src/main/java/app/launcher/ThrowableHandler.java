/*
 * A Kotlin function over Throwable whose subclasses define handleError.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ThrowableHandler implements Function1<Throwable, Unit> {
   public abstract void handleError(Throwable error);
}
