/*
 * Appends each item to the builder in order, returning the same builder for chaining.
 */
package app.launcher;

public class BuilderUtils extends BuilderUtilsBase {
    public static final StringBuilder appendAll(StringBuilder $this$appendAll, Object... items) {
        for (Object item : items) {
            $this$appendAll.append(item);
        }
        return $this$appendAll;
    }
}
