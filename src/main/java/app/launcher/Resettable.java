package app.launcher;

/**
 * Something that can be put back to its starting state once a pending request has finished, so the
 * next request starts clean.
 */
public interface Resettable {
    void reset();
}
