package app.launcher;

/**
 * The values of the measurement flags, read through one shared supplier.
 */
public interface FlagValues {
    Supplier2<FlagValues> SUPPLIER = ProviderHolder.INSTANCE;

    /** The limit the flags set for the work done in parallel. */
    long value();
}
