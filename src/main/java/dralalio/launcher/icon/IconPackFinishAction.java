package dralalio.launcher.icon;

import dralalio.launcher.dialog.DialogButton;

import app.launcher.ItemComponent;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function2;
import app.launcher.FunctionBase;
import kotlin.Unit;

// Dialog callback: closes the activity when the flag is set.
public final class IconPackFinishAction extends FunctionBase implements Function2 {
    public final Ref.BooleanRef state;
    public final ApplyIconPackActivity activity;

    /**
     * The arguments must be an ItemComponent and a DialogButton or the casts throw. The activity
     * finishes only if state.enabled is true when the button is pressed.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        ItemComponent appContext = ((app.launcher.DialogScope) first).host;
        DialogButton button = (DialogButton) second;
        if (this.state.element) {
            this.activity.finish();
        }
        return Unit.INSTANCE;
    }

    public IconPackFinishAction(Ref.BooleanRef state, ApplyIconPackActivity activity) {
        // Passes 2, matching the two arguments invoke takes.
        super(2);
        this.state = state;
        this.activity = activity;
    }
}
