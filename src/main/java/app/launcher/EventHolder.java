/*
 * Immutable pairing of a component-user key with an Android Message, marked for API level 30, plus
 * an empty companion holder.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.annotation.TargetApi;
import android.os.Message;

@TargetApi(30)
public final class EventHolder {
   /**
    * Created once when the class loads; it holds no state.
    */
   public static final EventHolder.Companion Companion = new EventHolder.Companion(null);
   public final ComponentUserKey callback;
   public final Message message;

   public EventHolder(ComponentUserKey callback, Message message) {
      this.callback = callback;
      this.message = message;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
