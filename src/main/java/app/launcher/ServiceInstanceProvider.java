/*
 * A singleton coroutine scope with an empty context, so coroutines launched in it get no
 * dispatcher or job from the scope itself.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceInstanceProvider implements CoroutineScope {
    public static final ServiceInstanceProvider instance = new ServiceInstanceProvider();

    @Override
    public CoroutineContext getCoroutineContext() {
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }
}
