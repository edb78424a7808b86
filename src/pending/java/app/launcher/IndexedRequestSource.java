/*
 * Request source over the action scope's dependents feed: getItems exposes that feed's list, and
 * requestItem builds an ItemRequest for an item found in it.
 */
package app.launcher;

import java.util.List;

public final class IndexedRequestSource extends BaseRequestSource {
  public final Feed items;

  @Override
  public ItemRequest requestItem(DataItem item) {
    List<? extends DataItem> feedContent = this.items.items;
    int index = feedContent.indexOf(item);
    Logger.INSTANCE.debug("requestHsi: %s index: %s", new Object[] {item, index});
    // indexOf matches by equals and returns -1 for an absent item, which gives null. A duplicate
    // item resolves to its first position.
    if (index >= 0) {
      return new ItemRequest(this.resolver, 0, 10, index, feedContent.get(index), null, 32);
    }
    return null;
  }

  @Override
  public List<DataItem> getItems() {
    return (List<DataItem>) this.items.items;
  }

  public IndexedRequestSource(ActionScope ly, HomeScreen h) {
    super(ly, h);
    this.items = ly.state.dependents;
  }
}
