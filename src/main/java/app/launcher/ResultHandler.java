package app.launcher;

import android.app.Activity;

/**
 * Work to do on the activity just before it finishes, such as handing back a result.
 */
public interface ResultHandler {
    void handle(Activity activity);
}
