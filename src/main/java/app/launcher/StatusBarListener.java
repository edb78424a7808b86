package app.launcher;

import de.Maxr1998.modernpreferences.PreferencesAdapter;

import kotlin.jvm.functions.Function1;

/**
 * Toggle of the hide status bar switch, a Pro feature: without Pro the purchase screen opens and
 * the switch keeps its state; with it, the check decides whether the new state is taken.
 */
public final class StatusBarListener extends LockScreenChangeListener {
    public StatusBarListener(BaseScreen2 screen, int titleRes, int summaryRes, Function1 check) {
        super(screen, titleRes, summaryRes, check);
    }

    @Override
    public boolean onChange(SwitchPreference preference, PreferencesAdapter.ViewHolder holder, boolean checked) {
        PurchaseManager purchases = screen.component.purchases;
        if (!purchases.getState().isPremium) {
            purchases.openPurchaseScreen(null, 1);
            return false;
        }
        return super.onChange(preference, holder, checked);
    }
}
