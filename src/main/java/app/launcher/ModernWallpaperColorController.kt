package app.launcher

import android.app.WallpaperManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import dralalio.launcher.dialog.DialogManager
import kotlinx.coroutines.CoroutineScope

/**
 * The wallpaper colour controller from Android 5 on: the base controller, which on Android 8.1 and
 * later is also told when the home screen wallpaper's colours change, so the dark background mode
 * follows the new wallpaper.
 */
class ModernWallpaperColorController(
    coroutineScope: CoroutineScope,
    context: Context,
    sharedPreferences: SharedPreferences,
    homeActivityController: HomeActivityController,
    dialogManager: DialogManager,
    preferenceHelper: PreferenceHelper
) : SyncService(coroutineScope, context, sharedPreferences, homeActivityController, dialogManager, preferenceHelper) {

    init {
        if (ApiLevels.isAtLeastApi27) {
            wallpaperManager.addOnColorsChangedListener({ _, which ->
                if (which and WallpaperManager.FLAG_SYSTEM != 0) {
                    updateBackgroundMode()
                }
            }, Handler(Looper.getMainLooper()))
        }
    }
}
