/*
 * A lock-free list head that serves as its own badge state, always reported visible, keeping the
 * list's own string form.
 */
package app.launcher;

public final class CompletedJobHandle extends kotlinx.coroutines.internal.LockFreeLinkedListHead implements BadgeState {
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public CompletedJobHandle getBadge() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
