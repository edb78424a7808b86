package app.launcher;

import java.util.Collection;
import java.util.List;

/**
 * Delivers a batch change for one node to a single ChangeVisitor. The lists are only cast, not
 * copied, so every visitor sees the same collections.
 */
public final class ItemsChangedCallback extends LambdaBase implements UnaryFunction {
    public final Feed $node;
    public final List<LauncherItem> $removed;
    public final List<LauncherItem> $added;
    public final Collection<LauncherItem> $updated;
    public final Collection<LauncherItem> $moved;
    public final boolean $purge;

    @Override
    public Object invoke(Object p1) {
        ((ChangeVisitor) p1).onItemsChanged($node, $removed, $added, $updated, $moved, $purge);
        return NoValue.INSTANCE;
    }

    public ItemsChangedCallback(Feed $node, List<? extends LauncherItem> $removed, List<? extends LauncherItem> $added,
            Collection<? extends LauncherItem> $updated, Collection<? extends LauncherItem> $moved, boolean $purge) {
        super(1);
        this.$node = $node;
        // Unchecked casts are safe only while visitors read these collections and do not add to
        // them.
        this.$removed = (List<LauncherItem>) $removed;
        this.$added = (List<LauncherItem>) $added;
        this.$updated = (Collection<LauncherItem>) $updated;
        this.$moved = (Collection<LauncherItem>) $moved;
        this.$purge = $purge;
    }
}
