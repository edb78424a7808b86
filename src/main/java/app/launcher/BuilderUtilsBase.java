package app.launcher;

/**
 * Base of the string builder helpers in BuilderUtils.
 */
public class BuilderUtilsBase {
}
