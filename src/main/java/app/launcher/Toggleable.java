/*
 * Interface for anything that reports an on or off checked state.
 */
package app.launcher;

public interface Toggleable {
    boolean isChecked();
}
