package app.launcher;

/**
 * A singleton that is its own key, so the single instance is both the element and the key used to
 * find it.
 */
public final class IdentityContextElement implements PropertyOwner.Element, PropertyOwner.Key<IdentityContextElement> {
    public static final IdentityContextElement INSTANCE = new IdentityContextElement();

    @Override
    public PropertyOwner.Key<?> getKey() {
        return this;
    }

    @Override
    public <R> R fold(R initial, BinaryFunction<? super R, ? super PropertyOwner.Element, ? extends R> operation) {
        // A single element, so the operation runs exactly once.
        return operation.invoke(initial, this);
    }

    @Override
    public PropertyOwner minusKey(PropertyOwner.Key<?> key) {
        return PropertyOwner.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public <E extends PropertyOwner.Element> E get(PropertyOwner.Key<E> key) {
        return PropertyOwner.Element.DefaultImpls.get(this, key);
    }

    @Override
    public PropertyOwner plus(PropertyOwner context) {
        return PropertyOwner.Element.DefaultImpls.plus(this, context);
    }
}
