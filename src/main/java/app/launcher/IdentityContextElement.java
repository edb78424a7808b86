/*
 * A coroutine context element that is its own key, so a context holds at most one entry for it,
 * and INSTANCE serves both to add the element and to look it up. fold passes just this element to
 * the operation. minusKey, get and plus use the standard element defaults, which compare against
 * that self key.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;

public final class IdentityContextElement implements CoroutineContext.Element, CoroutineContext.Key<IdentityContextElement> {
    public static final IdentityContextElement INSTANCE = new IdentityContextElement();

    @Override
    public CoroutineContext.Key<?> getKey() {
        // Returning this, rather than a separate key object, is what makes the element and its key
        // the same instance.
        return this;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
