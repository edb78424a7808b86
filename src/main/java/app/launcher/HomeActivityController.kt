package app.launcher

import android.app.Activity
import android.content.Intent
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import dralalio.launcher.model.HomeAction
import dralalio.launcher.model.HomeUiCommand
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class HomeActivityController {
    companion object
    
    val requests = MutableSharedFlow<HomeUiCommand>(extraBufferCapacity = 1)
    /**
     * With one extra slot and DROP_OLDEST, emit never suspends; a newer command replaces an
     * undelivered one, and with no collectors the command is dropped.
     */
    val homeCommands = MutableSharedFlow<HomeAction>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val flag = MutableStateFlow(false)
    
    @JvmField
    val lifecycleCallbacks = HomeActivityLifecycleCallbacks()
    
    val activityResultListeners = ArrayList<ActivityResultListener>()
    val referenceCache = SingleLiveEvent<(WeakReference<HostActivity?>) -> Unit>()
    
    /**
     * Never returns null: if nobody serves the queue within 1000 ms, this yields an empty
     * WeakReference instead.
     */
    suspend fun awaitHomeActivity(): WeakReference<HostActivity?> =
        withTimeoutOrNull(1000L) {
            // Queues a callback that resumes with the activity reference when the queue is served
            suspendCancellableCoroutine<WeakReference<HostActivity?>> { cont ->
                val callback: (WeakReference<HostActivity?>) -> Unit = { cont.resume(it) }
                // Marks the queue as pending before the callback is added.
                referenceCache.pending.set(true)
                referenceCache.postValue(callback)
            }
        } ?: WeakReference(null)
    
    suspend fun awaitActivityResult(expectedRequestCode: Int): ActivityResult? =
        withTimeoutOrNull(600e3.toLong()) {
            suspendCancellableCoroutine { cont ->
                // Removes itself once the matching request has been answered
                val listener = object : ActivityResultListener {
                    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                        // Returning false leaves results for other request codes to other
                        // listeners.
                        if (requestCode != expectedRequestCode) {
                            return false
                        }
                        // Detaches after the first match, so a repeated request code resumes only
                        // once.
                        activityResultListeners.remove(this)
                        cont.resume(ActivityResult(resultCode, data))
                        return true
                    }
                }
                if (!activityResultListeners.contains(listener)) {
                    activityResultListeners += listener
                }
                // A timeout cancels this coroutine too, so the listener is dropped rather than
                // left registered.
                cont.invokeOnCancellation { activityResultListeners.remove(listener) }
            }
        }

    fun recreateHomeActivity(scope: CoroutineScope) {
        scope.launch {
            homeCommands.emit(HomeAction.RECREATE_HOME_ACTIVITY)
        }
    }

    fun interface ActivityResultListener {
        fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean
    }
    
    class ActivityResult(val resultCode: Int, val data: Intent?)

    // Activities open in the process, each held weakly, so the wallpaper colors can release and
    // recreate them; a tracked activity leaves the list when it is destroyed.
    val activityTracker = ActivityTracker()

    class ActivityTracker : android.app.Application.ActivityLifecycleCallbacks {
        val releaseRequested = java.util.concurrent.atomic.AtomicBoolean(false)
        private val activities = java.util.concurrent.CopyOnWriteArrayList<WeakReference<Activity>>()

        fun forEachActivity(action: (WeakReference<Activity>) -> Unit) {
            activities.forEach(action)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: android.os.Bundle?) {
            activities.add(WeakReference(activity))
        }

        override fun onActivityDestroyed(activity: Activity) {
            activities.removeAll { it.get() == null || it.get() === activity }
            if (activities.isEmpty()) releaseRequested.set(false)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: android.os.Bundle) {}
    }

    // ---- Runs a block with the home activity's reference (AnchoredPopupController) ----
    /** Queues [block]; it runs with the home activity's reference when the activity serves the queue. */
    fun postWithReference(block: (WeakReference<HostActivity?>) -> Unit) {
        referenceCache.pending.set(true)
        referenceCache.postValue(block)
    }

    // ---- Appended (h3): under the name Java callers (FontManager) reach it, as a field ----
    /** The activity result listeners, the same list as [activityResultListeners]. */
    @JvmField
    val listeners: ArrayList<ActivityResultListener> = activityResultListeners

    /** The model events the home activity collects while started (HomeLaunchCoroutine). */
    val stateFlow = MutableSharedFlow<dralalio.launcher.model.ModelEvent>(extraBufferCapacity = 1)

    // Appended (HeadsetMediaCard): the lifecycle callbacks under the name the sections use.
    /** The callbacks told of the home activity's resume and pause. */
    val callbacks: HomeActivityLifecycleCallbacks
        get() = lifecycleCallbacks

    /** The callbacks told of the home activity's resume and pause, for Java callers. */
    fun getLifecycleCallbacks(): HomeActivityLifecycleCallbacks = lifecycleCallbacks
}
