package app.launcher;

/**
 * Transform specialised to always produce an Output.
 */
public interface Mapper<T> extends Transform<T, Output> {
}
