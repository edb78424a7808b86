package app.launcher;

/**
 * Hands out a value when asked; whether it is held, computed each time or computed once and kept is
 * up to the implementation.
 */
public interface ValueSource<T> {
    T get();
}
