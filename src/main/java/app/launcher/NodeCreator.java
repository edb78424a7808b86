/*
 * NodeTree.getLevelNode gives this factory to cachedNode, which calls it only on a cache miss,
 * passing the items loaded for that level.
 */
package app.launcher;

import java.util.List;

public final class NodeCreator extends LambdaBase implements UnaryFunction {
    public final NodeTree this$0;
    public final int $distance;

    @Override
    public Object invoke(Object p1) {
        List items = (List) p1;
        return new Feed(this.this$0, this.this$0.context, this.$distance, 1, items, null);
    }

    public NodeCreator(NodeTree $outer, int distance) {
        super(1);
        this.this$0 = $outer;
        this.$distance = distance;
    }
}
