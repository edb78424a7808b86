/*
 * Refreshes an item only once it is ready. The attach, item-update and dispatch callbacks all lead
 * to updateIfNeeded, which calls applyChanges when its gate passes.
 */
package app.launcher;

import java.util.Collection;
import java.util.List;

public abstract class BodyConstraint extends BaseHomeItem {
    public final boolean enabled2;

    public abstract boolean isReady();

    public boolean isEnabled2() {
        return this.enabled2;
    }

    public BodyConstraint(ActionScope actionScope, ItemType itemType, int[] supportedTypes, boolean isChild, BaseHomeItem parent) {
        super(actionScope, itemType, supportedTypes, isChild, parent);
        this.enabled2 = true;
    }

    public final void updateIfNeeded() {
        // Standalone nodes skip the registered-and-not-pending check; isReady is evaluated only
        // after that check passes.
        if ((this instanceof StandaloneNode || isRegistered() && !this.pending) && isReady()) {
            applyChanges();
        }
    }

    public void applyChanges() {
        attachToController();
        // attachToController always runs, but items reach the repository and the owner is notified
        // only for registered nodes.
        if (isRegistered()) {
            getRepository().submitItems(this.children, false);
            this.owner.isAvailable.onNodeChanged(this);
        }
    }

    @Override
    public void onAttached(HomeScreenPaddingManager root) {
        if (isEnabled2()) {
            updateIfNeeded();
        }
    }

    @Override
    public void onAttached() {
        // The result of isReady is discarded here.
        if (!(this instanceof StandaloneNode)) {
            isReady();
        }
        super.onAttached();
    }

    @Override
    public void onItemsUpdated(List<? extends DataItem> added, List<? extends DataItem> removed, List<? extends DataItem> changed) {
        updateIfNeeded();
    }

    @Override
    public void dispatch(Feed node, List<? extends DataItem> added, List<? extends DataItem> removed, Collection<? extends DataItem> changed, Collection<? extends DataItem> childNewItems, boolean isRecycle) {
        // Recycled dispatches never trigger an update.
        if (!isRecycle) {
            updateIfNeeded();
        }
    }
}
