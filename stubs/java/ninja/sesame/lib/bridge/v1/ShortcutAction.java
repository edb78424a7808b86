// Stand-in for the Sesame bridge's ShortcutAction (the Sesame library is not a served package):
// one way of running a Sesame shortcut, as the intent that runs it. Sesame is not installed here,
// so no shortcut, and therefore no action, is ever handed out.
package ninja.sesame.lib.bridge.v1;

import android.content.Intent;

public final class ShortcutAction {
    public final Intent intent;

    public ShortcutAction(Intent intent) {
        this.intent = intent;
    }

    /** What kind of action it is, such as "sms", "email" or "call"; null when not told. */
    public String category;
}
