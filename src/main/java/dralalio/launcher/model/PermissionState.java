/*
 * The three outcomes a permission request can end in.
 */
package dralalio.launcher.model;

public enum PermissionState {
    GRANTED,
    DENIED_ONCE,
    DENIED_FOREVER
}
