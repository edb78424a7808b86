/*
 * Watches content for its ContentSource and, on any change, first clears the source's cache and
 * bumps a shared counter under the source's lock, then notifies every registered listener. With no
 * Handler given, onChange runs on the thread that delivers the change.
 */
package app.launcher;

import android.database.ContentObserver;

public final class ContentChangeObserver extends ContentObserver {
    public final ContentSource owner;

    public ContentChangeObserver(ContentSource contentSource) {
        super(null);
        this.owner = contentSource;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        ContentSource contentSource = this.owner;
        synchronized (contentSource.lock) {
            contentSource.cache = null;
            com.google.android.gms.internal.measurement.bvImWvXrFjLLUGWv2BWYqfp1t.Xezn88dTRJfLRbVaar8.incrementAndGet();
        }
        // Listeners run while this thread holds the source's monitor, after the cache is already
        // cleared, so a listener that rereads sees fresh data.
        synchronized (contentSource) {
            for (ChangeListener2 listener : contentSource.listeners) {
                listener.onChanged();
            }
        }
    }
}
