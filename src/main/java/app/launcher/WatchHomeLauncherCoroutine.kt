/*
 * Polls up to 20 times whether this app's package handles the home intent and returns as soon as
 * it does; each miss waits one second, then registers the prompt's key and value as pending.
 */
package app.launcher

import android.content.Intent
import kotlinx.coroutines.delay

internal suspend fun WatchHomeLauncherCoroutine(
    context: HomePromptController,
    launcherState: ActionScope,
    requestState: Prompt,
) {
    repeat(20) {
        // Resolves which activity handles the home intent; a null result counts as not default.
        val resolveInfo = context.context.packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            0,
        )

        val launcherIsDefault = try {
            resolveInfo?.activityInfo != null &&
                context.context.packageName == resolveInfo.activityInfo.packageName
        } catch (exception: Exception) {
            ErrorLogger.logException(exception, null)
            // On failure, stop watching as if this launcher were already the default
            true
        }

        if (launcherIsDefault) {
            return
        }

        delay(1000)
        launcherState.pending.register(
            key = requestState.key,
            value = requestState.value,
        )
    }
}
