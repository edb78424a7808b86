/*
 * Holds a coroutine Continuation as its listener; the constructor passes whether the continuation
 * is non-null to a check helper, with an error message, before storing it.
 */
package app.launcher;

import kotlin.coroutines.Continuation;

public final class ListenerWrapper extends BaseListenerHolder {
    public Continuation listener;

    public ListenerWrapper(Continuation continuation) {
        com.google.android.gms.common.internal.DRx0BV36ac5ptyyYRRubKzYS25BQ.ibDhKtncocZDVxPX47eT(continuation != null, "listener can't be null.");
        this.listener = continuation;
    }
}
