package app.launcher;

import androidx.annotation.RecentlyNonNull;

/**
 * Callback given a non-null Result.
 */
public interface ResultCallback {
  void onResult(@RecentlyNonNull Result result);
}
