/*
 * Holds one atomically updated state slot as a wait-list entry: a request claims the slot by
 * swapping null for LoadState.NONE, and taking children frees it again.
 */
package app.launcher;

import okhttp3.Request;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CasStateHolder extends AbstractWaitList {
    public static final AtomicReferenceFieldUpdater STATE_UPDATER;
    
    public volatile Object _state;

    static {
        Class<?> clazz = CasStateHolder.class;
        Class<?> fieldClass = Object.class;
        // The updater binds to the volatile _state field by name, so renaming that field makes
        // class initialisation fail.
        STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(clazz, fieldClass, "_state");
    }

    public CasStateHolder() {
        _state = null;
    }

    // Claims the slot only when it is currently free.
    @Override
    public boolean compareAndSetState(Object request) {
        Request request2 = (Request) request;
        // Returns false when another caller has already claimed the slot, that is, when _state is
        // not null.
        boolean b = !STATE_UPDATER.compareAndSet(this, null, LoadState.NONE);
        if (b) {
            return false;
        }
        return true;
    }

    @Override
    public Resumable[] takeChildren(Object request) {
        Request request2 = (Request) request;
        // Clearing the state lets the next compareAndSetState succeed; no children are ever
        // returned.
        _state = null;
        return EmptyArrays.EMPTY;
    }
}
