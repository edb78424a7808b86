package app.launcher;

import kotlin.jvm.functions.Function1;

// Formats the icon size value as an empty summary
public final class EmptySummary extends AbstractLambda implements Function1 {
   /**
    * The formatter keeps no state, so one shared instance serves every caller.
    */
   public static final EmptySummary INSTANCE = new EmptySummary();

   public EmptySummary() {
      super(1);
   }

   @Override
   public Object invoke(Object it) {
      ((Number) it).intValue();
      return "";
   }
}
