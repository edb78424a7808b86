/*
 * The one action the home screen can be asked to perform.
 */
package dralalio.launcher.model;

public enum HomeAction {
    RECREATE_HOME_ACTIVITY
}
