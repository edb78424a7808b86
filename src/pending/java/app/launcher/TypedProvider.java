package app.launcher;

/**
 * Marker type that adds nothing to the inherited flow contract.
 */
public interface TypedProvider<T> extends HomeStateFlow<T> {}
