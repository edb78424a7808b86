/*
 * A home-list row that wraps one notification and forwards almost every action to its
 * NotificationItem controller. The row's super call passes the notification's timestamp, binding
 * hands the model to the controller, and a drop counts as accepted only when the controller
 * dismisses the notification. Taps launch the notification's content and report to analytics, but
 * only for rows that are not checkable. Selection needs API 29 or higher and a successful settings
 * open.
 */
package app.launcher;

import android.view.View;

public final class SelectableItem extends HomeItem implements SelectionTarget, OrderedItem {
    public final NotificationItem controller;
	public final DataItem options;
    public final NotificationModel entry;
    public final ItemSlot group;
    public final boolean checkable;
    public final boolean selectable;

    public SelectableItem(ActionScope scope, NotificationItem controller, DataItem options, NotificationModel entry, ItemSlot group, boolean checkable, boolean selectable) {
        super(scope, 5, entry.timestamp);
        this.controller = controller;
		this.options = options;
        this.entry = entry;
        this.group = group;
        this.checkable = checkable;
        this.selectable = selectable;
        // Flags depend only on whether the controller reports the notification as dismissible: 3
        // if it does, 0 if not.
        this.flags = controller.isDismissible() ? 3 : 0;
    }

    @Override
    public void bindItem(TileViewHolder holder) {
        this.controller.bindContent(this.parent, this.entry, (NotificationConversationHolder) holder, this.selectable, false, true, true);
    }

    @Override
    public ItemSlot getGroup() {
        return this.group;
    }

    @Override
    public int compareTo(Object obj) {
        // The cast throws ClassCastException when obj is not a HomeItem.
        return OrderedItem.Order.compare(this, (HomeItem) obj);
    }

    @Override
    public boolean acceptsDrop(int position, int extra) {
        // Position and extra are ignored; the result is whether the controller actually dismissed
        // the notification.
        return this.controller.dismissIfAllowed(this.parent);
    }

    @Override
    public boolean canSelect(TileViewHolder holder, View view) {
        // Below API 29, selection is refused without consulting the controller.
        if (!ApiLevels.isAtLeastApi29) {
            return false;
        }
        if (!NotificationItem.openSettings(this.controller, this.parent, view, false, 4)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isSameContent(HomeItem item) {
        // Comparing against any other row type is a precondition failure that throws, rather than
        // returning false.
        if (!(item instanceof SelectableItem)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Identity is checked first, so content is compared only when both rows wrap the same
        // notification.
        if (!this.controller.isSameNotification(((SelectableItem) item).controller)) {
            return false;
        }
        return this.controller.isContentSame(((SelectableItem) item).controller);
    }

    @Override
    public void onTap(TileViewHolder holder, View view) {
        // Checkable rows ignore taps completely, so nothing is launched or logged.
        if (this.checkable) {
            return;
        }
        if (this.controller.launchContentIntent(this.parent, view)) {
            // Analytics are recorded only when the controller reports that the launch succeeded.
            this.parent.analytics.onLaunched(this.parent, options, this);
        }
    }

    /** What the row shows of its notification: its model. */
    public final NotificationModel getViewState() {
        return entry;
    }
}
