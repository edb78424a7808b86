/*
 * Names the three buttons a dialog can report as pressed.
 */
package dralalio.launcher.dialog;

public enum DialogButton {
    POSITIVE,
    NEGATIVE,
    NEUTRAL;
}
