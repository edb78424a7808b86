package app.launcher;

import android.os.Process;
import android.os.UserHandle;

/** The user an icon is drawn for when it belongs to no profile of its own. */
public final class IconStyle {
    /** This app's own user, whose icons carry no work-profile badge. */
    public static final UserHandle DEFAULT = Process.myUserHandle();

    private IconStyle() {
    }
}
