/*
 * Lists apps for the notification-summary setting under one description header. rankItems returns
 * the top eligible apps by usage plus every flagged eligible app. A click goes home and opens the
 * notification-summary settings screen.
 */
package app.launcher;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class NotificationSettingsFragment extends AppSelectionAdapter {
    public static final Factory Companion = new Factory(null);
    public final List<HomeItem> items;

    public NotificationSettingsFragment(ActionScope ctx) {
        // The last argument is true only when the bottom node has a non-zero parent id.
        super(ctx, ctx.getTree().bottomNode, false, false, 1, ShortcutsHeaderKt.getParentId(ctx.getTree().bottomNode) != 0);
        this.items = Collections.singletonList(new DescriptionItem(ctx, R.string.notification_summary_choose_apps, R.string.notification_summary_no_missing_out_summary, null, null, 24));
    }

    @Override
    public List<DataItem> rankItems(List<? extends DataItem> list) {
        ArrayList filtered = new ArrayList();
        for (DataItem obj : list) {
            DataItem item = obj;
            // Keeps launchable AppEntry2 items whose lastUpdated shares no bit with 0xffff82; any
            // other item is dropped.
            if ((!(item instanceof AppEntry2) || !((AppEntry2) item).isLaunchable || (((AppEntry2) item).lastUpdated & 0xffff82L) != 0) ? false : true) {
                filtered.add(obj);
            }
        }
        ArrayList relevant = new ArrayList(filtered);
        CollectionsKt.sortWith(relevant, DataItem.Companion.getByUsage());
        // at most ten of the sorted apps
        List topApps = Notifier.take(relevant, 10);
        Iterable source = filtered;
        Collection flagged = new ArrayList();
        for (Object element : source) {
            DataItem item2 = (DataItem) element;
            // Flagged means bit 0 or bit 2 of lastUpdated is set; neither bit is in the filter
            // mask, so flagged apps pass that filter.
            if (((item2 instanceof AppEntry2) && (((AppEntry2) item2).lastUpdated & 5) != 0 ? 1 : 0) != 0) {
                flagged.add(element);
            }
        }
        List flaggedList = (List) flagged;
        // distinct keeps first occurrences, so top apps lead: 12 eligible apps with flagged ones
        // ranked 11th and 12th give all 12, and a flagged app already in the top ten appears once.
        return CollectionsKt.distinct(CollectionsKt.plus(topApps, flaggedList));
    }

    @Override
    public List<HomeItem> getHeaderItems() {
        return this.items;
    }

    @Override
    public boolean onClick() {
        getScope().getHost().gotoHomeScreen();
        SettingsActivity.Companion.open(SettingsScreen.NOTIFICATION_SUMMARY, null);
        return true;
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }
    }
}
