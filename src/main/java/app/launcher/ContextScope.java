/*
 * Wraps a fixed coroutine context as a coroutine scope; the context is stored once and returned
 * unchanged by every lookup.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class ContextScope implements CoroutineScope {

    public final CoroutineContext coroutineContext;

    public ContextScope(CoroutineContext propertyOwner) {
        this.coroutineContext = propertyOwner;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public String toString() {
        // The result reads like CoroutineScope(coroutineContext=X), where X is the context's own
        // string form.
        StringBuilder builder = TextBuilders.newStringBuilder("CoroutineScope(coroutineContext=");
        builder.append(getCoroutineContext());
        builder.append(')');
        return builder.toString();
    }
}
