/*
 * Singleton dialog configurator: given a DialogBuilder.Builder, it sets the gesture-navigation
 * title and message, a "more" button wired to GestureHelpAction and a cancel button with no
 * action; FeaturesScreen passes INSTANCE when queuing the dialog.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.R;

public final class GestureHelpDialogBuilder extends FunctionBase implements Function1 {

    public static final GestureHelpDialogBuilder INSTANCE = new GestureHelpDialogBuilder();

    public GestureHelpDialogBuilder() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a DialogBuilder.Builder throws ClassCastException.
        DialogBuilder.Builder d = (DialogBuilder.Builder) obj;

        d.setTitle(R.string.dialog_gesture_navigation_title);
        DialogBuilder.Builder.setMessageChecked(d, R.string.dialog_gesture_navigation_message, false, 2);
        DialogBuilder.Builder.setMessageAndButtons(d, R.string.button_more, 0, 0, false, GestureHelpAction.INSTANCE, 14);
        d.setSecondaryButton(R.string.button_cancel, null);

        return Unit.INSTANCE;
    }
}
