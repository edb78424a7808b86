package app.launcher;

/**
 * Delivers one item change to a single ChangeListener; used with forEachReversed over the
 * observers.
 */
public final class ListenerCallback extends LambdaBase implements UnaryFunction {
    public final Feed $node;
    public final LauncherItem $oldItem;
    public final LauncherItem $newItem;

    @Override
    public Object invoke(Object p1) {
        ((ChangeListener) p1).onItemChanged($node, $oldItem, $newItem);

        return NoValue.INSTANCE;
    }

    public ListenerCallback(Feed $node, LauncherItem $oldItem, LauncherItem newItem) {
        super(1);
        this.$node = $node;
        this.$oldItem = $oldItem;
        this.$newItem = newItem;
    }
}
