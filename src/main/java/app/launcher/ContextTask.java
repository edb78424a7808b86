/*
 * Loads a Lottie composition synchronously from the raw resource resId, cached under key, when the
 * task is called, so it can run on an executor thread.
 */
package app.launcher;

import com.airbnb.lottie.LottieCompositionFactory;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class ContextTask implements Callable {

  public final WeakReference contextRef;
  public final Context context;
  public final int resId;
  public final String key;

  public ContextTask(WeakReference contextRef, Context context, int resId, String key) {
    this.contextRef = contextRef;
    this.context = context;
    this.resId = resId;
    this.key = key;
  }

  @Override
  public Object call() {
    // A cleared weak reference yields null, and the strongly held context is used in its place.
    Context ctx = (Context)contextRef.get();
    return LottieCompositionFactory.fromRawResSync(ctx != null ? ctx : context, resId, key);
  }

}
