/*
 * Carries the removed, added and updated lists that NodeTree.onItemsUpdated hands to its visitors
 * after every level, child and cached node has taken the change.
 */
package app.launcher;

import kotlin.Unit;

import java.util.List;

public final class VisitCallback extends LambdaBase implements UnaryFunction {
    public final List<DataItem> $removed;
    public final List<DataItem> $added;
    public final List<DataItem> $updated;

    @Override
    public Object invoke(Object p1) {
        ((ChangeVisitor) p1).onItemsUpdated($removed, $added, $updated);
        return Unit.INSTANCE;
    }

    public VisitCallback(List<? extends DataItem> $removed, List<? extends DataItem> $added,
            List<? extends DataItem> $updated) {
        super(1);
        // These casts change only the static type, so the caller's lists are shared, not copied.
        this.$removed = (List<DataItem>) $removed;
        this.$added = (List<DataItem>) $added;
        this.$updated = (List<DataItem>) $updated;
    }
}
