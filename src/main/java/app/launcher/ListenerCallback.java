/*
 * Holds one item replacement so that NodeTree.onItemChanged can deliver it to each ChangeListener
 * in observers through ResultUtils.forEachReversed.
 */
package app.launcher;

import kotlin.Unit;

public final class ListenerCallback extends LambdaBase implements UnaryFunction {
    public final Feed $node;
    public final DataItem $oldItem;
    public final DataItem $newItem;

    /**
     * An argument that is not a ChangeListener fails the cast with ClassCastException.
     */
    @Override
    public Object invoke(Object p1) {
        ((ChangeListener) p1).onItemChanged($node, $oldItem, $newItem);

        return Unit.INSTANCE;
    }

    public ListenerCallback(Feed $node, DataItem $oldItem, DataItem newItem) {
        super(1);
        this.$node = $node;
        this.$oldItem = $oldItem;
        this.$newItem = newItem;
    }
}
