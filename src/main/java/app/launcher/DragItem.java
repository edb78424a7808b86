/*
 * Represents a draggable notification preview tile that sits under a parent item. It takes its
 * section and layout from that parent and keeps its position in step with the parent's progress.
 * Binding and clicks expect a NotificationPreviewTileViewHolder: binding adds the notification
 * text, and a click inside the holder's handle starts a drag through the scope's icon cache, while
 * other clicks go to the base item. An action is supported only for target 16, and only when the
 * notification item allows dismissal.
 */
package app.launcher;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.view.View;

public final class DragItem extends BaseItem implements PositionedItem, DragListener {
    public static final Companion Companion = new Companion(null);
    public final ParentItem parent;
    public final NotificationItem notificationItem;
    public int position;

    public DragItem(ActionScope scope, ParentItem parent, NotificationItem notificationItem, int style, int shape, DefaultConstructorMarker marker) {
        super(scope, 4, style, shape, parent.getSection(), parent.getLayout());
        this.parent = parent;
        this.notificationItem = notificationItem;
        // The position starts from the parent's progress, and setPosition later writes both values
        // so they stay equal.
        this.position = parent.getProgress();
        // Nesting is rejected: the constructor throws IllegalStateException when the parent is
        // itself a DragItem.
        if (!(!(parent instanceof DragItem))) {
            throw new IllegalStateException("Check failed.".toString());
        }
        this.flags |= 1;
    }

    @Override
    public void bindViewHolder(TileViewHolder target) {
        // Only preview holders can show the notification text; any other holder type is rejected
        // before binding.
        if (!(target instanceof NotificationPreviewTileViewHolder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        super.bindViewHolder(target);
        this.notificationItem.bindText(this.item, (NotificationPreviewTileViewHolder) target);
    }

    @Override
    public ListItem getParent() {
        return this.parent;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public boolean supportsAction(int targetType, int target) {
        // Short-circuit order matters: dismissIfAllowed is called only when target is 16, so other
        // targets never reach the notification item.
        return target == 16 && this.notificationItem.dismissIfAllowed(this.scope);
    }

    @Override
    public void onClick(TileViewHolder sourceVh, View view) {
        if (!(sourceVh instanceof NotificationPreviewTileViewHolder)) {
            // A holder of the wrong type is reported to Crashlytics with its adapter and layout
            // positions, and the click is dropped instead of failing on a cast.
            FirebaseCrashlytics.getInstance().recordException(new ClassCastException(new StringBuilder("Vh at AP:").append(sourceVh.getAdapterPosition()).append("|LP:").append(sourceVh.getLayoutPosition()).append(" should be NPVh but is ").append(sourceVh.getClass().getSimpleName()).toString()));
        } else if (ActionMatcher.contains(view, ((NotificationPreviewTileViewHolder) sourceVh).handle)) {
            this.scope.iconCache.startDrag(this.item, this, ((NotificationPreviewTileViewHolder) sourceVh).handle);
        } else {
            super.onClick(sourceVh, view);
        }
    }

    @Override
    public void setPosition(int value) {
        // The parent's progress is written first, so a new item built from this parent reads the
        // same position.
        this.parent.setProgress(value);
        this.position = value;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /** What a partial rebind (payload 3) of a shown drag item runs: its notification text is bound anew. */
    public final BindHandler bindHandler = new BindHandler();

    public final class BindHandler {
        public void onBound(DragViewHolder holder) {
            notificationItem.bindText(item, holder);
        }
    }
}
