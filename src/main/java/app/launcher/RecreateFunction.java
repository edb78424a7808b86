/*
 * One-argument function whose argument must be a WeakReference to the host activity; it recreates
 * that activity if the reference still resolves and always returns Unit.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;

public final class RecreateFunction extends FunctionBase implements Function1 {
    public static final RecreateFunction INSTANCE = new RecreateFunction();

    public RecreateFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a WeakReference fails this cast with a ClassCastException.
        HostActivity hostActivity = (HostActivity) ((WeakReference) obj).get();
        if (hostActivity != null) {
            hostActivity.recreate();
        }
        return Unit.INSTANCE;
    }
}
