package app.launcher;

import kotlinx.coroutines.CoroutineScope;

public final class ContextScope implements CoroutineScope {

    public final PropertyOwner coroutineContext;

    /**
     * The context is stored as passed and returned unchanged by getCoroutineContext.
     */
    public ContextScope(PropertyOwner propertyOwner) {
        this.coroutineContext = propertyOwner;
    }

    @Override
    public PropertyOwner getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public String toString() {
        // The text shows only the wrapped context.
        StringBuilder builder = TextBuilders.newStringBuilder("CoroutineScope(coroutineContext=");
        builder.append(getCoroutineContext());
        builder.append(')');
        return builder.toString();
    }
}
