/*
 * Applies a chosen icon to one launcher item inside a repository batch, records the choice, then
 * schedules a deferred upload. App items get icon data loaded into their cache entry from the
 * choice. Shortcut items get a badged bitmap drawn from a shape override's drawable or a pack
 * drawable. A null choice records a default instead. Both paths add a rebuilt item to the
 * ChangeSet, and the upload work is enqueued under one unique name.
 */
package app.launcher

import androidx.work.ExistingWorkPolicy

import androidx.work.WorkManager

import androidx.work.Constraints

import androidx.work.OneTimeWorkRequest

import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import dralalio.launcher.icon.CustomIconUploadWorker
import dralalio.launcher.util.SwitchCaseException
import java.util.concurrent.TimeUnit

/**
 * Implements Function1 so it can be passed to runBatch, which invokes it with the batch's
 * ChangeSet.
 */
class IconSelectionApplyJob(
    private val selected: DataItem,
    private val preRes: LoadOptions?,
    private val controller: IconPackDialogController
) : Function1<ItemRepository.ChangeSet, Unit> {
    override fun invoke(changeSet: ItemRepository.ChangeSet) {
        // Works on the batch's own copy of the item rather than the object passed in.
        val item = changeSet.resolve(selected)
        // Set only for an IconPackRef choice; every other choice saves a null type.
        val type = (preRes as? IconPackRef)?.entry?.resolver?.packageName
        // "~none~" matches the picker's none key when no pack is active.
        val iconPack = controller.presetSelected.activeIconPackName ?: "~none~"

        if (item is AppEntry2) {
            val factory = AppItemFactory(controller.launcherContext)
            val applicationInfo = item.appInfo
            val launcherActivityInfo = controller.launcherApps.getActivityInfo(applicationInfo)
            // Without activity info the app item is left as is, but the default save and upload
            // below still run.
            if (launcherActivityInfo != null) {
                // Failures are logged and not rethrown, so the upload is still scheduled.
                try {
                    val entry = controller.iconCache.getEntry(item.packageName.packageName)
                    if (entry != null) {
                        factory.loadIconData(launcherActivityInfo, entry, preRes.toIconSource())
                        controller.iconCache.putEntry(entry)
                        changeSet.added(AppEntry2(controller.launcherContext, entry))
                        if (preRes != null) {
                            controller.iconSaver.saveIcon(item.packageName, preRes.text, type, entry.icon,
                                entry.iconColor, iconPack)
                        }
                    }
                } catch (e: Exception) {
                    logException(e, null)
                }
            }

        } else if (item is IntentShortcutItem) {
            val componentKey = item.componentKey
            val shortcutFactory = ShortcutItemFactory(controller.launcherContext)
            try {
                val entry = controller.iconLoader.getEntry(item.itemKey.id)
                if (entry != null) {
                    // A ShadowRef takes the drawable from its IconOverride for this entry. If that
                    // gives nothing, only an IconPackRef falls back to its own drawable. A
                    // ShadowRef whose shape isn't an IconOverride therefore ends with no icon.
                    val icon = when (preRes) {
                        is ShadowRef -> controller.presetSelected.getIconShape(preRes.packageName) as? IconOverride
                        else -> null
                    }?.let {
                        it.getIconDrawableFor(entry)
                    } ?: when (preRes) {
                        is IconPackRef -> preRes.drawable
                        else -> null
                    }
                    // A null icon passes a null result to applyIcon.
                    val iconResult = icon?.let { IconResult(shortcutFactory.iconRenderer.drawBadgedBitmap(it, componentKey.user, false, true)) }
                    shortcutFactory.applyIcon(entry, iconResult, controller.launcherApps)
                    controller.iconLoader.insertEntry(entry)
                    changeSet.added(IntentShortcutItem(controller.launcherContext, entry))
                    // Saved only when there is both a choice and a rendered result.
                    if (preRes != null && iconResult != null) {
                        controller.iconSaver.saveIcon(item.packageName, preRes.text, type, iconResult.longNumber as ByteArray?,
                            iconResult.number, iconPack)
                    }
                }
            } catch (e: Exception) {
                logException(e, null)
            }
        } else {
            // Only AppEntry2 and IntentShortcutItem items are supported; any other type aborts the job before
            // the upload is scheduled.
            throw SwitchCaseException(item.toString())
        }

        // A null choice means the item's icon was reset, so a default is recorded by package name
        // and user.
        if (preRes == null) {
            controller.iconSaver.saveDefault(item.packageName.packageName, item.packageName.user, iconPack)
        }



        val context = controller.context

        // Schedule a delayed one-time upload of the custom icons
        val requestBuilder = OneTimeWorkRequest.Builder(CustomIconUploadWorker::class.java)
        // The upload waits 8 hours, then needs an unmetered network, charging and a battery that
        // isn't low. Retries back off exponentially from 5 minutes.
        requestBuilder.setInitialDelay(8L, TimeUnit.HOURS)
        val constraints = Constraints.Builder()
        constraints.setRequiredNetworkType(NetworkType.UNMETERED)
        constraints.setRequiresCharging(true)
        constraints.setRequiresBatteryNotLow(true)
        requestBuilder.setConstraints(constraints.build())
        requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5L, TimeUnit.MINUTES)
        val request = requestBuilder.build()
        // Every call uses the same unique name. The policy, the first constant of
        // ExistingWorkPolicy, decides what happens to a request already pending under it.
        WorkManager.getInstance(context).enqueueUniqueWork("CustomIconUploadWork.OneTime", ExistingWorkPolicy.values()[1 - 1], request)

    }
}

/** Logs [e] with [message] through the app's error logger. */
private fun logException(e: Throwable, message: String?) = ErrorLogger.logException(e, message)

/**
 * The custom icon source the app icon loader takes for this choice: a pack or shape by its name,
 * a pack's drawable as it is; none for a reset.
 */
private fun LoadOptions?.toIconSource(): TextSource? = when (this) {
    is ShadowRef -> ShortcutIconRef(packageName)
    is IconPackRef -> DrawableRequest(drawable)
    is DefaultIconSource -> this
    else -> null
}
