/*
 * Controller that reports itself unavailable and creates a main-looper handler on demand. It owns
 * three helper actions, each built with a reference to this controller.
 */
package app.launcher;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHelper extends BaseController {
   public final CopyHelper copyAction;
   public final ConnectionParams resetAction;
   public final StateHelper stateAction;
   public Handler handler;

   public MainThreadHelper(com.google.android.gms.measurement.internal.yMAxOdZZwFotgoCKJf1Xee0jRJ host) {
      super(host);
      this.stateAction = new StateHelper(this);
      this.copyAction = new CopyHelper(this);
      this.resetAction = new ConnectionParams(this);
   }

   @Override
   public final boolean isAvailable() {
      return false;
   }

   public final void initHandler() {
      // The base initialization check runs before the handler is touched. The null test means only
      // the first call creates the handler, and later calls reuse it.
      this.ensureInitialized();
      if (this.handler == null) {
         this.handler = new LooperHandler(Looper.getMainLooper());
      }
   }
}
