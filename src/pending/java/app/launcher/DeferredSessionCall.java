/*
 * Runnable that captures the arguments of a CallbackService.dispatch call when built and replays
 * them on the given service when run, so the call can be handed off and performed later.
 */
package app.launcher;

import android.os.Bundle;

public final class DeferredSessionCall implements Runnable {
  public final CallbackService callbackService;
  public final String packageName;
  public final String action;
  public final long versionCode;
  public final Bundle extras;
  public final boolean allowBackground;
  public final boolean allowRetry;
  public final boolean forceSync;
  public final String sessionId;

  public DeferredSessionCall(CallbackService receiver, String n, String a, long v, Bundle b, boolean ab, boolean ar, boolean fs, String sid) {
    this.callbackService = receiver;
    this.packageName = n;
    this.action = a;
    this.versionCode = v;
    this.extras = b;
    this.allowBackground = ab;
    this.allowRetry = ar;
    this.forceSync = fs;
    this.sessionId = sid;
  }

  @Override
  public final void run() {
    // Fields are passed in constructor order, and each run call dispatches once.
    this.callbackService.dispatch(this.packageName, this.action, this.versionCode, this.extras, this.allowBackground, this.allowRetry, this.forceSync, this.sessionId);
  }
}
