package app.launcher;

/**
 * A Provider whose value is produced by calling create.
 */
public interface ValueFactory<R> extends Provider<R> {
    R create();
}
