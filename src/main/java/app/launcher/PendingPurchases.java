package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored purchases as an app entry's refresh polls them (AppItemFactory): whether a purchase
 * is still waiting to be acknowledged, and the tokens of those purchases, read from the Purchase
 * table each time they are asked for.
 */
public final class PendingPurchases {
    private final ItemComponent component;
    /** The tokens of the purchases not yet acknowledged. */
    public final Entries pendingEntries = new Entries();

    public PendingPurchases(ItemComponent component) {
        this.component = component;
    }

    /** The purchase state read now: whether any stored purchase is not yet acknowledged. */
    public Snapshot getSnapshot() {
        boolean hasPending = false;
        for (PurchaseEntity purchase : component.database.slotDao().getAllPurchases()) {
            if ((purchase.flags & PurchaseEntity.FLAG_ACKNOWLEDGED) == 0) {
                hasPending = true;
                break;
            }
        }
        return new Snapshot(hasPending);
    }

    /** Whether a stored purchase was waiting to be acknowledged when it was read. */
    public static final class Snapshot {
        public final boolean hasPending;

        public Snapshot(boolean hasPending) {
            this.hasPending = hasPending;
        }
    }

    /** The stored purchases not yet acknowledged, read as tokens. */
    public final class Entries {
        public List<JwtToken> getEntries() {
            List<JwtToken> pending = new ArrayList<>();
            for (JwtToken token : component.database.slotDao().getAll()) {
                if ((token.flags & PurchaseEntity.FLAG_ACKNOWLEDGED) == 0) {
                    pending.add(token);
                }
            }
            return pending;
        }
    }
}
