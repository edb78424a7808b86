package app.launcher;

/**
 * Property delegate that reads and writes a value of type S on behalf of its owning object.
 */
public interface StoredValue<S> extends PropertyOwner.Companion {
    S getValue(PropertyOwner thisRef);

    void setValue(PropertyOwner thisRef, S value);
}
