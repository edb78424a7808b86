package app.launcher;

import kotlin.coroutines.CoroutineContext;

/**
 * Shared callback that supplies the main dispatcher as its context and ignores events.
 */
public final class MainDispatcherHolder implements ContextCallback<Object> {
    public static final MainDispatcherHolder INSTANCE = new MainDispatcherHolder();

    @Override
    public CoroutineContext getContext() {
        return kotlinx.coroutines.Dispatchers.getMain();
    }

    @Override
    public void onEvent(Object obj) {
    }
}
