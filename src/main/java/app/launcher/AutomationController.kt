/*
 * Watches three automation apps through tracked-package observers, keeping one shared automation
 * receiver registered while any of them is enabled, and runs user profiles by launching their
 * components. showProfiles finds the installed apps on the IO dispatcher, then either shows a
 * toast and posts a dismiss state, or opens a panel and a picker. runProfile stores a new Record,
 * starts its components on the IO dispatcher, and shows the result.
 */
package app.launcher

import android.content.ComponentName
import android.content.Context
import android.widget.Toast
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutomationController(val host: ActionScope) { val scope = host.scope
    val store = host.database.mutate()

    /**
     * Shows at most three titles followed by the extra count only when it is positive, so profiles
     * A, B, C, D with extra 2 give "A, B, C + 2".
     */
    companion object { fun describe(profiles: List<DataItem>, extra: Int): String = buildString { append(profiles.take(3).joinToString { it.title }); if (extra > 0) append(" + $extra") } }
    /**
     * disable clears its own flag before calling isWatching, so the receiver is unregistered only
     * when no other app is still enabled, while each enable registers it again.
     */
    val taskerObserver = object : WidgetUpdater.TrackedPackage("net.dinglisch.android.taskerm") { override fun disable() { enabled = false; if (!isWatching()) host.scope.services().automationReceiver.unregister() }; override fun enable() { enabled = true; host.scope.services().automationReceiver.register() } }
    val automateObserver = object : WidgetUpdater.TrackedPackage("com.llamalab.automate") { override fun disable() { enabled = false; if (!isWatching()) host.scope.services().automationReceiver.unregister() }; override fun enable() { enabled = true; host.scope.services().automationReceiver.register() } }
    val macroDroidObserver = object : WidgetUpdater.TrackedPackage("com.arlosoft.macrodroid") { override fun disable() { enabled = false; if (!isWatching()) host.scope.services().automationReceiver.unregister() }; override fun enable() { enabled = true; host.scope.services().automationReceiver.register() } }


    /**
     * Property initializers run before this block, so the three observers already exist when they
     * are tracked.
     */
    init {
        host.widgetState.track(taskerObserver)
        host.widgetState.track(automateObserver)
        host.widgetState.track(macroDroidObserver)
    }

    // True while at least one automation app is present
    fun isWatching(): Boolean = taskerObserver.enabled || automateObserver.enabled || macroDroidObserver.enabled

    suspend fun showProfiles(context: Context, taskerOnly: Boolean) {
        val profiles = withContext(Dispatchers.IO) { discover(taskerOnly) }
        // With nothing installed the picker is never built and the dismiss state is posted
        // instead.
        if (profiles.isEmpty()) { Toast.makeText(context, R.string.toast_no_profiles, Toast.LENGTH_SHORT).show(); onDismiss(); return }
        scope.show(ProfilesPanel(host))
        ProfilePicker(host, taskerOnly, profiles)
    }

    suspend fun runProfile(label: String, profiles: List<ComponentName>) {
        // Inserting the record and starting the components happen in the same IO block, and
        // outcome is the number of components started.
        val (record, outcome) = withContext(Dispatchers.IO) { newRecord(label).let { it to trigger(it, profiles) } }
        host.scope.show(ItemListener(host, record, outcome))
    }

    fun newRecord(tag: String): Record {
        // The id starts at 0 and is replaced on the next line by the value the store returns from
        // add.
        val entity = Record(0, tag, 0, System.currentTimeMillis(), 0L)
        entity.id = store.add(entity).toInt()
        return entity
    }

    fun onDismiss() {
        val log = scope.actionLog
        val state = CommandHost(null, null)
        // The pending flag is set before the empty CommandHost state is posted.
        log.pending.set(true)
        log.postValue(state)
    }

    class AppTarget(val packageName: String, val enabled: Boolean, val components: List<ComponentName>) { companion object }

    /**
     * The installed automation apps (only the first one, Tasker, when taskerOnly is set), each
     * with its launchable components and whether it is tracked as enabled now.
     */
    fun discover(taskerOnly: Boolean): List<AppTarget> {
        // With taskerOnly only the Tasker observer is checked, so the result has at most one
        // entry.
        val observers = if (taskerOnly) listOf(taskerObserver) else listOf(taskerObserver, automateObserver, macroDroidObserver)
        val packageManager = host.context.packageManager
        return observers.mapNotNull { observer ->
            val launcherIntent = android.content.Intent(android.content.Intent.ACTION_MAIN)
                    .addCategory(android.content.Intent.CATEGORY_LAUNCHER)
                    .setPackage(observer.packageName)
            val components = packageManager.queryIntentActivities(launcherIntent, 0)
                    .map { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
            // An app with no launchable component is not installed (or not usable) for this user.
            if (components.isEmpty()) null else AppTarget(observer.packageName, observer.enabled, components)
        }
    }

    /**
     * Runs the profile: starts each of its components that is still installed and stores the
     * number started as the record's outcome, stamping when the run finished.
     */
    fun trigger(record: Record, profiles: List<ComponentName>): Int {
        val context = host.context
        var started = 0
        for (component in profiles) {
            val intent = android.content.Intent().setComponent(component)
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            // A component that was removed since the profile was made is skipped.
            if (context.packageManager.resolveActivity(intent, 0) == null) continue
            // A failed start is logged and not counted, so three components with one unresolved
            // and one throwing give an outcome of 1.
            try {
                context.startActivity(intent)
                started++
            } catch (e: RuntimeException) {
                ErrorLogger.logException(e, null)
            }
        }
        // Outcome and finish time are set only on the in-memory record passed in.
        record.outcome = started
        record.finishedAt = System.currentTimeMillis()
        return started
    }
}
