/*
 * Records suppressed throwables for each primary throwable in a map keyed by weak references, so
 * an entry can drop out once its primary throwable is collected. Each call first drains the
 * reference queue of stale keys, then appends the suppressed throwable to the primary's list.
 */
package app.launcher;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableSuppressorImpl extends PurchaseRepository {

    public final WeakKeyMap suppressions = new WeakKeyMap(1);

    @Override
    public final void addSuppressed(Throwable th, Throwable th2) {
        // This check runs before the null check, so passing null for both throws
        // IllegalArgumentException, not NullPointerException.
        if (th2 == th) {
            throw new IllegalArgumentException("Self suppression is not allowed.", th2);
        } else if (th2 != null) {
            List list;
            WeakKeyMap weakKeyMap = this.suppressions;
            while (true) {
                // drop entries whose throwables have been garbage-collected
                Reference poll = weakKeyMap.queue.poll();
                if (poll != null) {
                    weakKeyMap.map.remove(poll);
                } else {
                    // This lookup key is built without the queue; only the key actually stored in
                    // the map is registered with it.
                    ThrowableRef throwableRef = new ThrowableRef(th, null);
                    list = weakKeyMap.map.get(throwableRef);
                    if (list == null) {
                        list = new Vector(2);
                        // putIfAbsent lets a concurrent caller's list win, so both appends land in
                        // the same Vector.
                        List list2 = (List) ((ConcurrentHashMap) weakKeyMap.map).putIfAbsent(new ThrowableRef(th, weakKeyMap.queue), list);
                        if (list2 != null) {
                            list = list2;
                        }
                    }
                    list.add(th2);
                    return;
                }
            }
        } else {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }
    }

    public ThrowableSuppressorImpl() {
        super(4);
    }
}
