package app.launcher;

import java.util.List;

/**
 * A home screen section whose tiles are requested item by item: resolver is the scope the tiles
 * are made in.
 */
public abstract class BaseRequestSource extends CardBase {
    public final ActionScope resolver;

    public BaseRequestSource(ActionScope scope, HomeScreen host) {
        super(scope, host);
        this.resolver = scope;
    }

    /** The tile for item, or null when this source does not hold it. */
    public abstract ItemRequest requestItem(DataItem item);

    @Override
    public ItemInfo getItemInfoFor(DataItem item) {
        return requestItem(item);
    }

    @Override
    public abstract List<DataItem> getItems();
}
