package app.launcher;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/** A coroutine scope whose context the code reads as its properties. */
public interface CoroutineHost extends CoroutineScope {
    CoroutineContext getProperties();

    @Override
    default CoroutineContext getCoroutineContext() {
        return getProperties();
    }
}
