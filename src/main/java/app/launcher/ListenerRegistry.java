/*
 * Keeps DataItem listeners behind weak references, so being listed does not keep them alive.
 */
package app.launcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    public final List<WeakReference<DataItem>> listeners = new ArrayList<>();
}
