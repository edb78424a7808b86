package app.launcher;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The dialog shown when the favorites step is finished with no app chosen: it can be finished
 * anyway, or cancelled to go on choosing.
 */
public final class FavoritesDialogCallback extends FunctionBase implements Function1 {
    public final FavoritesStep step;

    public FavoritesDialogCallback(FavoritesStep step) {
        super(1);
        this.step = step;
    }

    @Override
    public Object invoke(Object arg) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) arg;
        builder.setTitle(R.string.pref_select_favorites);
        DialogBuilder.Builder.setMessageChecked(builder, R.string.favorites_none_selected_message, false, 2);
        DialogBuilder.Builder.setMessageAndButtons(builder, R.string.button_continue_without_favorites, 0, 0, false, new FinishAction(this.step), 14);
        builder.setSecondaryButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }

    /** Finishes the step without favorites. */
    public static final class FinishAction extends FunctionBase implements Function2 {
        public final FavoritesStep step;

        public FinishAction(FavoritesStep step) {
            super(2);
            this.step = step;
        }

        @Override
        public Object invoke(Object dialogScope, Object view) {
            this.step.completeFavoritesSetup();
            return Unit.INSTANCE;
        }
    }
}
