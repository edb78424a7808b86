/*
 * Exposes four boolean state queries: ready, enabled, visible and open.
 */
package app.launcher;

public interface FlagProvider {

    boolean isReady();

    boolean isEnabled();

    boolean isVisible();

    boolean isOpen();
}
