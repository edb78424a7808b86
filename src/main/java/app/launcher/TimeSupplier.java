package app.launcher;

/**
 * Supplies a value read afresh on each call (a time, a flag or a limit), boxed as an Object.
 */
public interface TimeSupplier {
    Object get();
}
