/*
 * Maps a consent code to a flag. Code 1 selects RADS and code 2 selects PROVISIONING, giving true;
 * any other code leaves the object null and gives false.
 */
package app.launcher;

import com.google.android.gms.internal.measurement.DRx0BV36ac5ptyyYRRubKzYS25BQ;

public final class ConsentPredicate implements FlagSource {
    public static final FlagSource INSTANCE = new ConsentPredicate();

    @Override
    public final boolean isEnabled(int value) {
        Object objectOrNull = null;
        if (value != 1) {
          if (value == 2) {
            objectOrNull = DRx0BV36ac5ptyyYRRubKzYS25BQ.PROVISIONING;
          }
        } else {
          objectOrNull = DRx0BV36ac5ptyyYRRubKzYS25BQ.RADS;
        }
        if (objectOrNull != null) {
          return true;
        }
        return false;
    }
}
