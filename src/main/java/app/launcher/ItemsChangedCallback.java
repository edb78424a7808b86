/*
 * Captures the arguments of one batch change so that NodeTree.onItemsChanged can replay it on each
 * ChangeVisitor in its visitors list through ResultUtils.forEachReversed.
 */
package app.launcher;

import kotlin.Unit;

import java.util.Collection;
import java.util.List;

public final class ItemsChangedCallback extends LambdaBase implements UnaryFunction {
    public final Feed $node;
    public final List<DataItem> $removed;
    public final List<DataItem> $added;
    public final Collection<DataItem> $updated;
    public final Collection<DataItem> $moved;
    public final boolean $purge;

    /**
     * The argument must be a ChangeVisitor, or the cast throws ClassCastException; the Unit result
     * carries no value.
     */
    @Override
    public Object invoke(Object p1) {
        ((ChangeVisitor) p1).onItemsChanged($node, $removed, $added, $updated, $moved, $purge);
        return Unit.INSTANCE;
    }

    public ItemsChangedCallback(Feed $node, List<? extends DataItem> $removed, List<? extends DataItem> $added,
            Collection<? extends DataItem> $updated, Collection<? extends DataItem> $moved, boolean $purge) {
        super(1);
        this.$node = $node;
        // These unchecked casts change only the static type, so the caller's collections are
        // shared, not copied.
        this.$removed = (List<DataItem>) $removed;
        this.$added = (List<DataItem>) $added;
        this.$updated = (Collection<DataItem>) $updated;
        this.$moved = (Collection<DataItem>) $moved;
        this.$purge = $purge;
    }
}
