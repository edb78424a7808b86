package app.launcher;

import android.view.View;

/** The click of a divider row of the app options sheet: handed to the sheet like any row's. */
public final class DividerClickListener implements kotlin.jvm.functions.Function2<View, AppOptionsSheet.OptionItem, kotlin.Unit> {
    public final AppOptionsSheet sheet;
    public final AppOptionsSheet.DividerViewHolder holder;

    public DividerClickListener(AppOptionsSheet sheet, AppOptionsSheet.DividerViewHolder holder) {
        this.sheet = sheet;
        this.holder = holder;
    }

    @Override
    public kotlin.Unit invoke(View view, AppOptionsSheet.OptionItem item) {
        AppOptionsSheet.onItemClick(sheet, item, holder, view);
        return kotlin.Unit.INSTANCE;
    }
}
