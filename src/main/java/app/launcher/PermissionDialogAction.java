/*
 * Handles both answers of the Sesame permission dialog, with the answer fixed by the accepted flag
 * at construction. Invoke records the choice as a boolean preference, then starts the matching
 * follow-up on the held SesameIntegration and returns Unit. Because the preference is written
 * first, it is already saved even if the follow-up call throws.
 */
package app.launcher;

import kotlin.Unit;

import android.view.View;

public final class PermissionDialogAction extends FunctionBase implements SuspendFunction {
    public final boolean accepted;
    public final SesameIntegration holder;

    public PermissionDialogAction(boolean accepted, SesameIntegration holder) {
        super(2);
        this.accepted = accepted;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object scopeArg, Object viewArg) {
        DialogScope dialogScope = (DialogScope) scopeArg;
        View clickedView = (View) viewArg;
        if (accepted) {
            Preferences.putBoolean(this.holder.launcher.preferences, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", true);
            holder.promptPermission();
        } else {
            Preferences.putBoolean(holder.launcher.preferences, "dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", true);
            SesameIntegration.dispatchProPromotion(holder);
        }

        return Unit.INSTANCE;
    }
}
