/*
 * Wraps a stored shortcut row as a launcher item and, on a tap, dispatches on the row's type. App
 * shortcuts (type 0) start through LauncherApps, intent shortcuts (1) start from their parsed
 * intent URIs, type 2 goes through the Sesame bridge, and type 3 opens a popup anchored to the
 * tapped view. The constructor fixes the label, icon source, usage and owner (package plus user
 * handle) once, and the flags bitfield then decides activity, locking, icon presence and the
 * auto-launch state. Failed launches end in a toast whose wording depends on whether this app
 * resolves as the default home activity. confirmLaunch suspends on a dialog, and onBindScope uses
 * it to decide whether to unpin.
 */
package app.launcher

import org.koin.core.context.GlobalContext

import kotlinx.coroutines.launch

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.UserHandle
import android.view.View
import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogButton
import dralalio.launcher.util.SwitchCaseException
import ninja.sesame.lib.bridge.v1.SesameFrontend
import java.net.URISyntaxException

class IntentShortcutItem(app: ItemComponent, lx: ShortcutEntity) : DataItem(
    app,
    ActivityTarget(lx.packageName, GlobalContext.get().get<Dao>().getUserHandle(lx.user)),
    ItemKey(lx.id, 2),
    lx.label,
    lx.normalizedLabel,
    null,
    0,
    if (lx.type == 3) app.sessionStore.defaultIcon else ResourceIcon(lx.iconRes),
    lx.usage,
    0
) {

    val shortcutId = lx.shortcutId

    /**
     * A set bit 8 marks the shortcut inactive: flags 0x0C gives 0x0C and 8 = 8, so isActive is
     * false, while flags 0x04 gives 0 and isActive is true.
     */
    val isActive = (lx.flags and 8) != 8

    val type = lx.type

    // one intent per line; the first one starts a new task
    val intents: Array<Intent> = if (lx.launchIntents.isNotEmpty()) {
        val list = mutableListOf<Intent>()
        lx.launchIntents.split("\n").forEachIndexed { index, intentUri ->
            try {
                val intent = Intent.parseUri(intentUri, 0)
                if (index == 0) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                list += intent
            } catch (e: URISyntaxException) {
            }
        }
        // An empty launchIntents string yields an empty array, which the type 2 branch checks
        // before use.
        list.toTypedArray()
    } else emptyArray()

    val flags = lx.flags
    val label = lx.label

    override fun bindView(ly: ActionScope, view: View?, item: HomeItem?, bundle: Bundle?) {
        // An inactive shortcut never launches; this branch either asks for it to be re-enabled or
        // shows a toast, then returns.
        if (!isActive) {
            val shortcuts = ly.shortcuts
            // Re-enabling is tried only for type 0 rows without bit 0x20 on API 25 and up: flags
            // 0x08 passes, since 0x08 and 0x20 = 0, while flags 0x28 gets the not-available toast.
            if (type == 0 && (flags and 0x20) != 0x20 && ApiLevels.isAtLeastApi25) {
                val ctx = shortcuts.context
                val info = ctx.packageManager.resolveActivity(
                    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0
                )
                // true when this app is the default home app
                val bl = try {
                    // Resolving the HOME intent gives the current default home activity, and its
                    // package is compared with this app's; if the check throws, the error is
                    // logged and the app counts as default.
                    info?.activityInfo != null && ctx.packageName == info.activityInfo.packageName
                } catch (e1: Exception) {
                    ErrorLogger.logException(e1, null)
                    true
                }
                if (bl) {
                    val target = host
                    val id = shortcutId
                    // enableShortcut runs in a coroutine on the shortcuts scope, so bindView
                    // returns before it completes and this tap launches nothing.
                    shortcuts.scope.launch {
                        shortcuts.launcherAppsHelper.enableShortcut(target, id)
                    }
                } else ToastHelper.show(ctx, R.string.error_shortcut_not_default, ctx, Toast.LENGTH_LONG)
            } else {
                val ctx = shortcuts.context
                ToastHelper.show(ctx, R.string.error_shortcut_not_available, ctx, Toast.LENGTH_SHORT)
            }
            return
        }
        val context = context
        when (type) {
            // Below API 25 a type 0 tap does nothing at all: no launch, no toast and no
            // onLaunched.
            0 -> if (ApiLevels.isAtLeastApi25) {
                val shortcuts = ly.shortcuts
                val packageName = host.packageName
                val id = shortcutId
                // The launch bounds are the tapped view's rectangle on screen, or null when no
                // view is given.
                val rect: Rect? = view?.let { ViewUtilsKt.getScreenRect(it) }
                val opts = ActivityOptionsHelper.makeOptions(view)
                // A target without a user falls back to the theme provider's current user.
                val handle: UserHandle = host.user ?: ly.themeProvider.currentUser
                val launcherModel = shortcuts.launcherAppsHelper
                // SecurityException, IllegalStateException and ActivityNotFoundException all end
                // the same way: a toast chosen by the default-home check, and success is false.
                val success = try {
                    launcherModel.launcherApps.startShortcut(packageName, id, rect, opts, handle)
                    true
                } catch (e: SecurityException) {
                    val ctx = launcherModel.context
                    val info = ctx.packageManager.resolveActivity(
                        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0
                    )
                    val bl = try {
                        info?.activityInfo != null && ctx.packageName == info.activityInfo.packageName
                    } catch (e1: Exception) {
                        ErrorLogger.logException(e1, null)
                        true
                    }
                    // When this app is the default home the shortcut itself is reported
                    // unavailable; otherwise the longer not-default message is shown.
                    if (bl) ToastHelper.show(
                        ctx, R.string.error_shortcut_not_available, ctx, Toast.LENGTH_SHORT
                    )
                    else {
                        ToastHelper.show(
                            ctx, R.string.error_shortcut_not_default, ctx, Toast.LENGTH_LONG
                        )
                    }
                    false
                } catch (e: IllegalStateException) {
                    val ctx = launcherModel.context
                    val info = ctx.packageManager.resolveActivity(
                        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0
                    )
                    val bl = try {
                        info?.activityInfo != null && ctx.packageName == info.activityInfo.packageName
                    } catch (e1: Exception) {
                        ErrorLogger.logException(e1, null)
                        true
                    }
                    if (bl) ToastHelper.show(
                        ctx, R.string.error_shortcut_not_available, ctx, Toast.LENGTH_SHORT
                    )
                    else {
                        ToastHelper.show(
                            ctx, R.string.error_shortcut_not_default, ctx, Toast.LENGTH_LONG
                        )
                    }
                    false
                } catch (e: ActivityNotFoundException) {
                    val ctx = launcherModel.context
                    val info = ctx.packageManager.resolveActivity(
                        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0
                    )
                    val bl = try {
                        info?.activityInfo != null && ctx.packageName == info.activityInfo.packageName
                    } catch (e1: Exception) {
                        ErrorLogger.logException(e1, null)
                        true
                    }
                    if (bl) ToastHelper.show(
                        ctx, R.string.error_shortcut_not_available, ctx, Toast.LENGTH_SHORT
                    )
                    else {
                        ToastHelper.show(
                            ctx, R.string.error_shortcut_not_default, ctx, Toast.LENGTH_LONG
                        )
                    }
                    false
                }

                // onLaunched is reported only after startShortcut returned without throwing.
                if (success) router.onLaunched(ly, this, item)
            }
            1 -> {
                try {
                    val intents = intents

                    // A single intent goes to startActivity; several go to startActivities, so
                    // they are started together with the first one's new-task flag.
                    if (intents.size == 1) {
                        context.startActivity(
                            intents.first(), bundle
                        )
                    } else {
                        context.startActivities(
                            intents, bundle
                        )
                    }

                    // Reached only if no start call threw, so a failed launch is never reported to
                    // the router.
                    router.onLaunched(ly, this, item)
                } catch (e: ActivityNotFoundException) {
                    ErrorLogger.logException(e, null)
                    val info = context.packageManager.resolveActivity(
                        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0
                    )
                    val bl = try {
                        info?.activityInfo != null && context.packageName == info.activityInfo.packageName
                    } catch (e1: Exception) {
                        ErrorLogger.logException(e1, null)
                        true
                    }
                    if (bl) ToastHelper.show(
                        context, R.string.error_shortcut_not_available, context, Toast.LENGTH_SHORT
                    )
                    else {
                        ToastHelper.show(
                            context, R.string.error_shortcut_not_default, context, Toast.LENGTH_LONG
                        )
                    }
                } catch (e: SecurityException) {
                    // The SecurityException path first checks whether the one intent is a phone
                    // call that only lacks the permission.
                    val intents = intents
                    if (intents.size == 1) {
                        val app = scope
                        val intent = intents.first()
                        val ain = app.bookmarkStore
                        // a CALL intent without the permission asks for it instead of failing
                        if (ApiLevels.isAtLeastApi23 && intent.component == null && intent.action == Intent.ACTION_CALL && !ain.hasPermission(Manifest.permission.CALL_PHONE) && ain.context.packageManager.hasSystemFeature(
                                PackageManager.FEATURE_TELEPHONY
                            )
                        ) {
                            // The permission request runs in a coroutine on the item's scope, and
                            // the return skips both the log and the toast.
                            app.launch {
                                ain.requestPermission(Manifest.permission.CALL_PHONE)
                            }

                            return
                        }
                    }

                    // Any other SecurityException, including one raised by several intents, is
                    // logged and shown like a missing activity.
                    ErrorLogger.logException(e, null)
                    val info = context.packageManager.resolveActivity(
                        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0
                    )
                    val bl = try {
                        info?.activityInfo != null && context.packageName == info.activityInfo.packageName
                    } catch (e1: Exception) {
                        ErrorLogger.logException(e1, null)
                        true
                    }
                    if (bl) ToastHelper.show(
                        context, R.string.error_shortcut_not_available, context, Toast.LENGTH_SHORT
                    )
                    else {
                        ToastHelper.show(
                            context, R.string.error_shortcut_not_default, context, Toast.LENGTH_LONG
                        )
                    }
                } catch (e: Exception) {
                    // Every other exception from the start calls falls through here, with the same
                    // log and toast.
                    ErrorLogger.logException(e, null)
                    val info = context.packageManager.resolveActivity(
                        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0
                    )
                    val bl = try {
                        info?.activityInfo != null && context.packageName == info.activityInfo.packageName
                    } catch (e1: Exception) {
                        ErrorLogger.logException(e1, null)
                        true
                    }
                    if (bl) ToastHelper.show(
                        context, R.string.error_shortcut_not_available, context, Toast.LENGTH_SHORT
                    )
                    else {
                        ToastHelper.show(
                            context, R.string.error_shortcut_not_default, context, Toast.LENGTH_LONG
                        )
                    }
                }
            }
            2 -> {
                run {
                    // The return inside run leaves bindView itself, so an empty intent list shows
                    // the unknown-error toast and never reaches the router.
                    if (intents.isEmpty()) {
                        val e = RuntimeException("no intent found")
                        Toast.makeText(
                            context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT
                        ).show()

                        ErrorLogger.logException(e, null)
                        return
                    }
                }

                val shortcuts = ly.shortcuts
                // Only the first intent is used; any further lines are ignored for this type.
                val intent = intents.first()
                val ql = shortcuts.sesameHelper
                // When the Sesame bridge is inactive the intent is not started, yet onLaunched is
                // still reported below.
                if (ql.isSesameActive) {
                    SesameFrontend.addPackageAuth(ql.context, intent)

                    ql.context.startActivity(intent)
                }

                router.onLaunched(ly, this, item)
            }
            3 -> {
                // The popup needs an anchor view, so a null view gets the unknown-error toast; a
                // null item returns without any message.
                if (view == null) {
                    ToastHelper.show(context, R.string.error_unknown, context, Toast.LENGTH_SHORT)

                    return
                }
                ly.iconCache.startAnchoredPopup(this, item ?: return, view)
            }
            else -> throw SwitchCaseException(type)
        }
    }

    /**
     * Only type 3 rows need the parent lookup in confirmLaunch.
     */
    val needsDialog get() = type == 3

    /**
     * Returns true without asking when the auto-launch bit is set and z is false; for flags 0x200,
     * z false gives true at once, while z true goes on to the checks below.
     */
    suspend fun confirmLaunch(ar: AppHost, z: Boolean): Boolean {
        if (isAutoLaunch && !z) return true

        if (needsDialog) {
            val result = ar.nodeTree.findParent(this)

            // For type 3, a missing parent or a parent without items means there is nothing to
            // lose, so the removal goes ahead without a dialog.
            if (result?.items.isNullOrEmpty()) return true
        }

        // Suspends until the dialog returns a button; only POSITIVE counts as confirmation, so any
        // other result gives false.
        val result = ar.dialogManager.awaitDialog {
            title = this@IntentShortcutItem.title
            primaryAction = { _, _ -> this@IntentShortcutItem }
            cancelable = false

            DialogBuilder.Builder.setMessageChecked(this, R.string.dialog_delete_item, false, 2)

            DialogBuilder.Builder.setMessageAndButtons(this, R.string.button_delete, 0, 0, false, null, 0x1e)
            DialogBuilder.Builder.setMessage(this, R.string.button_cancel, null, 0)
        }

        return result == DialogButton.POSITIVE
    }

    override fun isFolder(): Boolean {
        return true
    }

    override fun isWidget(): Boolean {
        return true
    }

    /**
     * The icon is only decoded when flag bit 2 is set; it is read from the saved entry with this
     * item's key id, and a failed lookup or a null icon gives null.
     */
    override fun createIcon(context: Context): Drawable? {
        return when {
            !hasIcon() -> null
            else -> AdaptiveIconSettings.decodeBitmap(
                try {
                    scope.database.saveDao().getEntry(itemKey.id)
                } catch (e: Exception) {
                    null
                }?.icon ?: return null)
        }
    }

    override fun isLocked(): Boolean {
        // Bit 0x40 marks the item locked: flags 0x44 gives 0x40, which equals 64.
        return (flags and 0x40) == 64
    }

    override fun onBindScope(ly: ActionScope) {
        // Runs in the scope's coroutine, since confirmLaunch can suspend on a dialog; auto-launch
        // items lose their favourite state without a question, and the others are unpinned only
        // after confirmation.
        ly.launch {
            if (isAutoLaunch) {
                ly.shortcuts.setFavorite(this@IntentShortcutItem, false)
            } else {
                if (confirmLaunch(ly, false)) {
                    ly.shortcuts.setPinned(this@IntentShortcutItem, false)
                }
            }
        }
    }

    override fun isPersistable(): Boolean {
        return true
    }

    fun hasIcon(): Boolean {
        // Bit 2 says a stored icon exists; createIcon checks it before any database read.
        return (flags and 2) == 2
    }

    override fun isConfigurable(): Boolean {
        return true
    }

    /**
     * Bit 0x200, which is 512, drives the skip in confirmLaunch and the choice made in
     * onBindScope.
     */
    val isAutoLaunch get() = (flags and 0x200) == 512

    /**
     * Produces, for example, SIi(<base text> si='abc') for a shortcut id of abc.
     */
    override fun toString(): String = buildString {
        append("SIi(")
        append(super.toString())
        append(" si='").append(shortcutId).append("')")
    }

    /** Flag bit 4 marks a shortcut pinned with the system. */
    fun isPinned(): Boolean = (flags and 4) == 4

    /** Flag bit 0x200 marks a shortcut the user keeps among the favourites. */
    fun isFavorite(): Boolean = isAutoLaunch

    /**
     * Asks the user to confirm taking this shortcut off, as [confirmLaunch] does; true when
     * confirmed or when no question was needed.
     */
    suspend fun requestPin(ar: AppHost, z: Boolean): Boolean = confirmLaunch(ar, z)

    /** [confirmLaunch] from a screen's action scope: the item tree and dialogs are the app's own. */
    suspend fun confirmLaunch(ar: ActionScope, z: Boolean): Boolean =
        confirmLaunch(GlobalContext.get().get<AppHost>(), z)

    /** The package and user this shortcut belongs to. */
    val componentKey: ActivityTarget
        get() = host

    // Appended (AppSelectionAdapter): the kind of shortcut as the selection list tells them apart.
    /** The shortcut's kind: 0 for an app's own shortcut, which needs shortcut access to use. */
    val state get() = type

    /** A shortcut made in the launcher (an intent shortcut, type 1, or a folder, type 3). */
    val isCustomShortcut get() = type == 1 || type == 3

    /** Whether the shortcut may be let go of: confirmLaunch asks first when that is needed. */
    suspend fun validate(scope: ActionScope, force: Boolean): Boolean = confirmLaunch(scope.appHost, force)

    // Appended (AppOptionsSheet): the two kinds the options sheet tells apart.
    /** A pop-up: a launcher-made folder shortcut (type 3) that opens its own items. */
    fun isPopUp(): Boolean = type == 3

    /** Flag bit 0x200, the bit the shortcuts manager sets to list the shortcut with the apps. */
    fun isInAppList(): Boolean = isAutoLaunch
}
