package app.launcher;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills the options sheet of the dots icon style: what it looks like, and a button that applies it
 * to the icon being edited (or to all icons when none is).
 */
public final class ShowIconOptions extends FunctionBase implements Function1 {
    public final CustomIconPresenter presenter;
    public final TintedLauncherIcons icons;
    public final AppEntry entry;
    public final DataItem iconTarget;

    public ShowIconOptions(CustomIconPresenter presenter, TintedLauncherIcons icons, AppEntry entry, DataItem iconTarget) {
        super(1);
        this.presenter = presenter;
        this.icons = icons;
        this.entry = entry;
        this.iconTarget = iconTarget;
    }

    @Override
    public Object invoke(Object arg) {
        DialogSheet.DialogSheetBuilder builder = (DialogSheet.DialogSheetBuilder) arg;
        builder.title = this.entry.label;
        DialogSheet.DialogSheetBuilder.addMessageResWithDefaults$default(builder, R.string.icon_pack_dots_summary, false, 2, null);
        builder.addPositiveButton(builder.context.getText(R.string.button_apply), null, new ApplyAction(this));
        builder.addNegativeButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }

    /** Applies the dots style to the icon target. */
    public static final class ApplyAction extends FunctionBase implements Function1 {
        public final ShowIconOptions options;

        public ApplyAction(ShowIconOptions options) {
            super(1);
            this.options = options;
        }

        @Override
        public Object invoke(Object view) {
            CustomIconPresenter.onIconSelected(this.options.presenter, this.options.entry, this.options.iconTarget);
            return Unit.INSTANCE;
        }
    }
}
