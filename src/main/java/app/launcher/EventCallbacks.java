/*
 * Callbacks that dispatch an Event with an index and list, and deliver values with SkuInfo.
 */
package app.launcher;

import java.util.List;

public interface EventCallbacks {
    void dispatch(Event event, int i, List<Event> list, Event event2);

    <T> void deliver(T t, SkuInfo skuInfo);
}
