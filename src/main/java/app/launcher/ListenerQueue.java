/*
 * Queues listeners and hands each one the same Task in FIFO order, with at most one thread
 * draining at a time. enqueue creates the deque on first use, and drain empties it under the lock.
 * When built with a Context, getUnityVersion reuses the same fields to look up and cache a
 * Crashlytics string resource once.
 */
package app.launcher;

import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Queue;

public class ListenerQueue<ResultT> {
    // Holds either the pending listeners or the cached Unity version string.
    public Object queue;
    // Lock object, or the Context when created with one.
    public final Object lock;
    public boolean draining = false;

    /**
     * The first call resolves the resource id and stores either the string or null when the
     * resource is absent. draining then stays true, so later calls return the cached value, a
     * cached null included, without another lookup. This needs the Context constructor, or the
     * cast of lock fails.
     */
    public String getUnityVersion() {
        if (!draining) {
            Context context = (Context) lock;
            int identifier = ResourceUtils.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string");

            if (identifier != 0) {
                this.queue = context.getResources().getString(identifier);
                Log.isLoggable("FirebaseCrashlytics", 2);
            } else {
                this.queue = null;
            }

            draining = true;
        }
        
        return (String) this.queue;
    }

    public ListenerQueue(Context context) {
        this.lock = context;
    }

    public ListenerQueue() {
        this.lock = new Object();
    }

    public void drain(Task<ResultT> event) {
        synchronized (lock) {
            // A caller that arrives while another thread is draining returns at once, and the
            // running loop delivers any listeners it added.
            if (queue == null || draining) {
                return;
            }

            draining = true;
        }
        
        Listener listener;

        while (true) {
            // Each listener is polled under the lock but run outside it, so enqueue calls from
            // other threads are not blocked while a handler executes.
            synchronized (lock) {
                listener = (Listener) ((Queue) queue).poll();

                if (listener == null) {
                    draining = false;
                    return;
                }
            }
            listener.handle(event);
        }
    }

    public void enqueue(Listener<ResultT> listener) {
        synchronized (lock) {
            if (queue == null) {
                queue = new ArrayDeque<>();
            }

            ((Queue) queue).add(listener);
        }
    }
}
