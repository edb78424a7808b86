/*
 * Picks what a dialog button click does from an enabled flag fixed at construction. When the flag
 * is false, the click calls onToggle with true. When it is true, the click calls onClick with only
 * the dialog scope. The clicked view comes in as the second argument, and a null callback on the
 * chosen branch makes the click do nothing.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import android.view.View;

public final class DialogBuilder$Builder$DisableClickAction extends Lambda implements Function2
{
    public final boolean enabled;

    public final Function2<DialogScope, Boolean, Unit> onToggle;

    public final Function1<DialogScope, Unit> onClick;

    public DialogBuilder$Builder$DisableClickAction(boolean isEnabled, Function2<? super DialogScope, ? super Boolean, Unit> onToggle, Function1<? super DialogScope, Unit> onClick) {
        super(2);
        this.enabled = isEnabled;
        this.onToggle = (Function2<DialogScope, Boolean, Unit>) onToggle;
        this.onClick = (Function1<DialogScope, Unit>) onClick;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        DialogScope dialog = (DialogScope) o;
        View v = (View) o1;
        // Example: built with enabled false, a click runs onToggle(dialog, true); built with
        // enabled true, it runs onClick(dialog) and onToggle is never called.
        if (!this.enabled) {
            Function2<DialogScope, Boolean, Unit> it = this.onToggle;
            if (it != null)
                it.invoke(dialog, true);
        } else {
            Function1<DialogScope, Unit> it = this.onClick;
            if (it != null)
                it.invoke(dialog);
        }
        return Unit.INSTANCE;
    }
}
