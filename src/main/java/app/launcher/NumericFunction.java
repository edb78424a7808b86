package app.launcher;

/**
 * A parser of one kind of animation value from JSON, scaled by a factor (points, colors, sizes);
 * each parser names its own read method for its value type.
 */
public interface NumericFunction {
}
