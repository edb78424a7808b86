/*
 * Shared no-op continuation: its context is the main coroutine dispatcher, and any result passed
 * to resumeWith is dropped.
 */
package app.launcher;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;

public final class MainDispatcherHolder implements Continuation<Object> {
    public static final MainDispatcherHolder INSTANCE = new MainDispatcherHolder();

    @Override
    public CoroutineContext getContext() {
        return kotlinx.coroutines.Dispatchers.getMain();
    }

    @Override
    public void resumeWith(Object obj) {
    }
}
