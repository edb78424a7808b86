/*
 * Loads an app's icon for the look settings screen. Resolution, loading and decoding run on the IO
 * dispatcher, and the result goes into pendingDrawable. The preview then refreshes on the caller's
 * context.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LookSettingsScreen.loadAppIcon(componentKey: AppEntry2, iconRequest: AppEntity) {
        pendingDrawable = withContext(Dispatchers.IO) {
            // If the activity cannot be resolved, pendingDrawable becomes null, but the preview is
            // still updated.
            val info = repository.userProvider.launcherApps.resolveActivity(componentKey.appInfo) ?: return@withContext null
            val iconPack = repository.iconOverride
            val iconLoader = repository.iconLoader

            Logger.debug("CURRENT_ICON_SHAPE_PATH_STRING: ${AdaptiveIconSettings.shapePath.get()}")
            AdaptiveIconSettings.decodeBitmap(iconLoader.loadActivityIcon(info, iconRequest, iconPack, null, false)?.iconBytes)

        }
        updatePreview()
    }
