package app.launcher;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Dialog setup for editing an item's icon or name: the primary button opens the icon editor, the
 * secondary one starts renaming; both act through the details sheet the options sheet sits in.
 */
public final class EditIconDialogAction extends AbstractLambda implements Function1 {
    public final AppOptionsSheet sheet;

    public EditIconDialogAction(AppOptionsSheet sheet) {
        super(1);
        this.sheet = sheet;
    }

    @Override
    public Object invoke(Object dialog) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) dialog;
        builder.setTitle(R.string.app_options_edit_icon_or_name);
        DialogBuilder.Builder.setMessageAndButtons(builder, R.string.app_options_edit_icon, 0, 0, false, new SheetButton(0), 14);
        builder.setSecondaryButton(R.string.app_options_rename, new SheetButton(1));
        return Unit.INSTANCE;
    }

    /** Kind 0 opens the icon editor, kind 1 renames, as the details sheet's own buttons do. */
    public final class SheetButton extends AbstractLambda implements Function2 {
        public final int kind;

        public SheetButton(int kind) {
            super(2);
            this.kind = kind;
        }

        @Override
        public Object invoke(Object scope, Object view) {
            new OwnerClickListener(sheet.callback, kind).onClick((android.view.View) view);
            return Unit.INSTANCE;
        }
    }
}
