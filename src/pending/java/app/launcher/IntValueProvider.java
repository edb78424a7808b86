package app.launcher;

// Shared supplier that returns the provider's current value as an int.
public final class IntValueProvider implements TimeSupplier {
    public static final TimeSupplier INSTANCE = new IntValueProvider();

    @Override
    public final Object get() {
        // The holder is read but unused; the result is the provider's long value narrowed to int.
        ValueHolder<Long> holder = LongValues.holder;
        return (int) Providers.provider.get().getValue();
    }
}
