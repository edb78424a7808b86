package app.launcher;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler bound to a looper the caller chooses rather than the current thread's.
 */
public final class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
