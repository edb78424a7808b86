package app.launcher;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Fills the power users' tips dialog: the pop-up explanation, a button that goes on to show the
 * options, and a cancel button.
 */
public final class PowerUsersTipsAction extends FunctionBase implements Function1 {
    public final PowerUsersTipsDialog dialog;
    public final Function0<?> showOptions;

    public PowerUsersTipsAction(PowerUsersTipsDialog dialog, Function0<?> showOptions) {
        super(1);
        this.dialog = dialog;
        this.showOptions = showOptions;
    }

    @Override
    public Object invoke(Object arg) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) arg;
        builder.setTitle(R.string.pop_up_explanation_title);
        DialogBuilder.Builder.setMessageChecked(builder, R.string.pop_up_explanation_message, false, 2);
        DialogBuilder.Builder.setMessageAndButtons(builder, R.string.button_okay, 0, 0, false, new ShowOptionsButton(this.showOptions), 14);
        builder.setSecondaryButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }

    /** The okay button: goes on to show the options. */
    public static final class ShowOptionsButton extends FunctionBase implements kotlin.jvm.functions.Function2 {
        public final Function0<?> showOptions;

        public ShowOptionsButton(Function0<?> showOptions) {
            super(2);
            this.showOptions = showOptions;
        }

        @Override
        public Object invoke(Object dialogScope, Object view) {
            this.showOptions.invoke();
            return Unit.INSTANCE;
        }
    }
}
