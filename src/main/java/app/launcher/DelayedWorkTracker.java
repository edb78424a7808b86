/*
 * Holds a Handler, a GreedyScheduler and a map from string keys to runnables, which starts empty;
 * the constructor only stores the two references and creates the map, and schedules nothing.
 */
package app.launcher;

import android.os.Handler;

import androidx.work.impl.background.greedy.GreedyScheduler;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps delayed work as runnables stored by key.
 */
public class DelayedWorkTracker {
    public static final String TAG = LogUtils.tag("DelayedWorkTracker");

    public final Handler handler;
    public final GreedyScheduler scheduler;

    public final Map<String, Runnable> tasks;

    public DelayedWorkTracker(Handler handler, GreedyScheduler scheduler) {
        this.handler = handler;
        this.scheduler = scheduler;
        tasks = new HashMap<>();
    }
}
