/*
 * A two-argument Kotlin lambda object called with a View and a Boolean. It casts both arguments,
 * asks its owner's dialog manager for the dialog queue, and returns Unit.
 */
package app.launcher;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ViewToggleFunction extends Lambda implements Function2 {
    public final DialogContext owner;

    public ViewToggleFunction(DialogContext owner) { super(2);this.owner = owner;

    }

    @Override
    public Object invoke(Object p1, Object p2) {

        View view = (View)p1;
        ((Boolean)p2).booleanValue();
        this.owner.dialogManager.getDialogQueue();
        return Unit.INSTANCE;
    }
}
