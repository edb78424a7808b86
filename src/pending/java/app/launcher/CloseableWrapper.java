/*
 * Closes by fetching the ResourceHandle held by this object's ThreadBound holder and closing it,
 * so a subclass must also be a ThreadBound or the cast fails.
 */
package app.launcher;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableWrapper implements Closeable {
    @Override // java.io.Closeable
    public void close() throws IOException {
        ((ResourceHandle) ((ThreadBound) this).holder.get()).close();
    }
}
