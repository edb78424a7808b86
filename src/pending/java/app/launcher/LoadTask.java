/*
 * Captures the arguments for IconPackLoader.load so the call can be submitted to an executor and
 * run later on another thread.
 */
package app.launcher;

import android.content.Context;

import java.util.concurrent.Callable;

public class LoadTask implements Callable {

    public final String path;
    public final Context context;
    public final PackSource loader;
    public final int mode;

    public LoadTask(String path, Context context, PackSource loader, int mode) {
        this.path = path;
        this.context = context;
        this.loader = loader;
        this.mode = mode;
    }

    @Override
    public Object call() {
        // Returns whatever load returns. Exceptions propagate to the Future's caller.
        return IconPackLoader.load(path, context, loader, mode);
    }

}
