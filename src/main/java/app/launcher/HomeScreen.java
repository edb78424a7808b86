package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's home page, the root the other pages are opened on top of. It keeps the items of
 * the home feed in list order (one tile each), the widget entry among them that can be resized,
 * and the widget the floating button currently acts for.
 */
public class HomeScreen extends BaseHomeItem {
    /** The home items in list order; the tile at a position shows the item at that index. */
    public final List<DataItem> items = new ArrayList<>();
    /** The resizable widget among items, or null when the home screen shows none. */
    public WidgetResizeItem widgetItem;
    /** The widget the floating button currently acts for, or null. */
    public Object currentWidget;

    /** The home page hears every feed (no id filter); as the root it usually has no parent. */
    public HomeScreen(ActionScope owner, BaseHomeItem parent) {
        super(owner, ItemType.HOME, null, false, parent);
        PageRowsKt.followPrompts(this);
    }

    public HomeScreen(ActionScope owner) {
        this(owner, null);
    }

    /** The shared list the home tiles are shown in. */
    public final BackHandler getAdapter() {
        return getRepository();
    }

    /**
     * Takes newItems, in their order, as the home items, finds the resizable widget among them,
     * and redraws the shared list when the home screen is the page being shown.
     */
    public final void applyItems(List<? extends DataItem> newItems) {
        items.clear();
        items.addAll(newItems);
        widgetItem = null;
        for (DataItem item : items) {
            if (item instanceof WidgetResizeItem) {
                widgetItem = (WidgetResizeItem) item;
                break;
            }
        }
        if (isRegistered()) {
            getRepository().listHolder.notifyDataSetChanged();
        }
    }

    /** Shows the floating button again as this page and its current widget ask for. */
    public final void refreshFab() {
        getEvents().bind(this);
    }

    // ---- Appended (h5, LookScreen): the desktop labels setting changed ----
    /**
     * Marks this page to be built again, as a change to how its labels show asks, and builds its
     * rows again (the shared list takes them when the home screen is the page being shown).
     */
    public final void setLabelsHidden(boolean changed) {
        pending = changed;
        if (changed) {
            PageRowsKt.rebuildRows(this);
        }
    }

    /** The top padding changed (the clock swapped with the widget among others): the rows are built again. */
    @Override
    public void onTopPaddingChanged() {
        PageRowsKt.rebuildRows(this);
    }

    /** The home page lists the apps as the app list does, so its tint follows the app list's. */
    @Override
    public boolean isAttachable() {
        AppDrawerItem appList = getRepository().getAdapter();
        return appList == null || appList.isAttachable();
    }

    /** The home page lists the apps as the app list under it does. */
    @Override
    public Object buildItems(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return PageRowsKt.buildHomeRows(this, continuation);
    }
}
