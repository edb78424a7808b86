package app.launcher;

import de.Maxr1998.modernpreferences.PreferencesAdapter;

import kotlin.jvm.functions.Function0;

/**
 * Click on the media feature row of a settings screen: runs the action that opens the feature.
 * The feature's title and summary are kept with it.
 */
public final class EditMediaClickListener implements PreferenceItem.ClickListener {
    public final BaseScreen2 screen;
    public final int titleRes;
    public final int summaryRes;
    public final Function0<?> action;

    public EditMediaClickListener(BaseScreen2 screen, int titleRes, int summaryRes, Function0<?> action) {
        this.screen = screen;
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.action = action;
    }

    @Override
    public boolean onClick(PreferenceItem preference, PreferencesAdapter.ViewHolder holder) {
        this.action.invoke();
        return false;
    }
}
