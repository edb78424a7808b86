package app.launcher;

import de.Maxr1998.modernpreferences.PreferencesAdapter;

import kotlin.jvm.functions.Function1;

/**
 * Toggle of a feature's switch (the lock screen action's, and the hide status bar one as
 * {@link StatusBarListener}): the check decides whether the new state is taken. The feature's
 * title and summary are kept with it.
 */
public class LockScreenChangeListener implements SwitchPreference.CheckChangeListener {
    public final BaseScreen2 screen;
    public final int titleRes;
    public final int summaryRes;
    public final Function1<Object, Object> check;

    public LockScreenChangeListener(BaseScreen2 screen, int titleRes, int summaryRes, Function1 check) {
        this.screen = screen;
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.check = check;
    }

    @Override
    public boolean onChange(SwitchPreference preference, PreferencesAdapter.ViewHolder holder, boolean checked) {
        return (Boolean) this.check.invoke(checked);
    }
}
