package app.launcher;

/**
 * Abstract source of a single long value read through getValue.
 */
public abstract class Clock {
    public abstract long getValue();
}
