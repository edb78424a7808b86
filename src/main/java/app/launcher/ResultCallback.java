/*
 * Callback that receives a Play services Result, which is annotated as non-null.
 */
package app.launcher;

import com.google.android.gms.common.api.Result;

import androidx.annotation.RecentlyNonNull;

public interface ResultCallback {
  void onResult(@RecentlyNonNull Result result);
}
