/*
 * Single-method contract for asking an object whether it is enabled.
 */
package app.launcher;

public interface EnabledCheck {
    boolean isEnabled();
}
