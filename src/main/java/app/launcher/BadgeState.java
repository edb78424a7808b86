/*
 * Read-only badge contract: a CompletedJobHandle and whether the badge shows.
 */
package app.launcher;

public interface BadgeState {
    public CompletedJobHandle getBadge();

    public boolean isVisible();
}
