/*
 * App selection list over the tree's top node. Its ranking returns every stored app with bit 16
 * set in lastUpdated, and a click opens settings.
 */
package app.launcher;

import dralalio.launcher.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

public final class PinnedAppsItem extends AppSelectionAdapter {
    public PinnedAppsItem(ActionScope launcherState) {
        super(launcherState, launcherState.tree.topNode, false, false, 0, false);
    }

    @Override
    public List<DataItem> rankItems(List<? extends DataItem> items) {
        // The result is drawn from the full app store rather than the passed list, and it keeps
        // the store's order.
        List<AppEntry2> apps = (List) dataStores().getApps().all();
        List appShortcuts = new ArrayList<>();

        for (Object item : apps) {
            AppEntry2 it = (AppEntry2) item;

            // A pure bit test: a value of 18 (16|2) passes, while 15 fails.
            if ((it.lastUpdated & 16) == 16L) {
                appShortcuts.add(item);
            }
        }

        return appShortcuts;
    }

    @Override
    public boolean onClick() {
        SettingsActivity.Companion.launch(owner.context, null);
        return true;
    }
}
