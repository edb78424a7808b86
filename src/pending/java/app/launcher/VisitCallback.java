package app.launcher;

import java.util.List;

/**
 * Carries a store-wide update to a single ChangeVisitor after all nodes have handled it. The lists
 * are shared with the caller, not copied.
 */
public final class VisitCallback extends LambdaBase implements UnaryFunction {
    public final List<LauncherItem> $removed;
    public final List<LauncherItem> $added;
    public final List<LauncherItem> $updated;

    @Override
    public Object invoke(Object p1) {
        ((ChangeVisitor) p1).onItemsUpdated($removed, $added, $updated);
        return NoValue.INSTANCE;
    }

    public VisitCallback(List<? extends LauncherItem> $removed, List<? extends LauncherItem> $added,
            List<? extends LauncherItem> $updated) {
        super(1);
        this.$removed = (List<LauncherItem>) $removed;
        this.$added = (List<LauncherItem>) $added;
        this.$updated = (List<LauncherItem>) $updated;
    }
}
