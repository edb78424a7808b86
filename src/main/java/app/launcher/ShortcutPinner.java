package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs requests that pin shortcuts, once the launcher has shortcut access; the shortcuts manager
 * asks for that access first when it is missing.
 */
public final class ShortcutPinner {
    public final ActionScope scope;

    public ShortcutPinner(ActionScope scope) {
        this.scope = scope;
    }

    /** Runs the request when shortcuts may be pinned. */
    public void pin(Function0<Unit> request) {
        scope.getShortcuts().requireShortcutAccess(request);
    }
}
