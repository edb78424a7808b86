package app.launcher;

import android.content.ComponentName;

public final class HomeActivityComponent {
    public static final HomeActivityComponent INSTANCE = null;
    public static final ComponentName HOME_ACTIVITY = new ComponentName("dralalio.launcher", "dralalio.launcher.ui.HomeActivity");
}
