/*
 * Weakly holds a throwable, with equality and hash based on the throwable's identity, so the
 * references can key a hash collection and be cleared through the given queue.
 */
package app.launcher;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ThrowableRef extends WeakReference<Throwable> {

    public final int identityHash;

    public ThrowableRef(final Throwable t, final ReferenceQueue<Throwable> queue) {
        super(t, queue);
        // Captured now so the hash stays stable after the referent is cleared.
        this.identityHash = System.identityHashCode(t);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == null || obj.getClass() != ThrowableRef.class) {
            return false;
        } else if (this == obj) {
            return true;
        } else {
            final ThrowableRef ref = (ThrowableRef) obj;
            // Two cleared refs with equal hashes compare equal, as both get() calls return null.
            return this.identityHash == ref.identityHash && this.get() == ref.get();
        }
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
