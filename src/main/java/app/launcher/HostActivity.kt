package app.launcher

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.ui.HomeActivity
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Base for launcher screens; routes back presses, activity results, permission results and dialogs
 * through the shared launcher component.
 */
abstract class HostActivity : ScopedActivity(), ScreenHostContext, ItemResolver {
    @JvmField
    var launcherComponent: ActionScope? = null
    @JvmField
    var dialogManager: DialogManager? = null
    @JvmField
    var stateListener: BaseScreen<out BaseDialog>? = null

    override fun setStateListener(listener: BaseScreen<out BaseDialog>?) {
        stateListener = listener
    }

    override fun getInputMethodManager() = _inputMethodManager

    private val _inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun getLauncherComponent(): ActionScope? {
        if (launcherComponent != null) {
            return launcherComponent
        } else {
            return null
        }
    }

    override fun getStateListener(): BaseScreen<out BaseDialog>? =
        stateListener

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Listeners are notified in reverse order.
        val listeners = getLauncherComponent()!!.homeActivityController.activityResultListeners
        for (index in listeners.indices.reversed()) {
            listeners[index].onActivityResult(this, requestCode, resultCode, data)
        }
    }

    /**
     * This screen's mode; a dialog with a nonzero id is shown and kept only on the screen whose
     * mode equals it.
     */
    abstract fun getLayoutMode(): Int

    open fun handleBackPressed(): Boolean = false

    final override fun onBackPressed() {
        // Back first closes a dialog for this layout mode, then asks the subclass, and only then
        // falls back to the dispatcher.
        if (dialogManager!!.dismissDialog(requireLocked = true, priority = getLayoutMode())) return
        if (handleBackPressed()) return
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The night mode that the background colour mode sets (SyncService.updateBackgroundMode) is
     * this screen's too, as AppCompat gives it to its own activities; following the system keeps
     * the system's.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // The component's SyncService sets the night mode as it is built: on a cold start, here.
        LauncherApplication.Companion.getComponent(newBase)
        val night = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> Configuration.UI_MODE_NIGHT_YES
            AppCompatDelegate.MODE_NIGHT_NO -> Configuration.UI_MODE_NIGHT_NO
            else -> return
        }
        applyOverrideConfiguration(Configuration().apply {
            fontScale = 0f
            uiMode = night or (newBase.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the later non-null assertions hold for anything run
        // during creation.
        launcherComponent = LauncherApplication.Companion.getComponent(this)
        dialogManager = getLauncherComponent()!!.dialogManager
        // A stored locale tag is applied before super.onCreate; with no tag the system locale is
        // kept.
        getLauncherComponent()!!.preferences.getString("dralalio.launcher.key.FORCED_LOCALE", null)?.let { tag ->
            val locale = Locale.forLanguageTag(tag)
            IntentUtils.setLocale(resources, locale)
        }
        super.onCreate(savedInstanceState)
        // Unless this is HomeActivity, the activity closes while BOOT_STATE is unset or 0, and no
        // observers are registered.
        if (this !is HomeActivity && getLauncherComponent()!!.preferences.getInt("dralalio.launcher.key.BOOT_STATE", 0) == 0) {
            finish()
            return
        }
        dialogManager!!.dialogQueue.observe(this, DialogQueueObserver(this, dialogManager!!))
        getLauncherComponent()!!.controller.liveData.observe(this, TintUpdater(this))
        // Work that waits for a launcher screen runs on the one in front, held weakly.
        getLauncherComponent()!!.homeActivityController.referenceCache.observe(this) { it(WeakReference(this)) }
    }

    override fun onDestroy() {
        super.onDestroy()
        stateListener?.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            onBackPressed()
            true
        } else super.onKeyDown(keyCode, event)

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty array means the request was interrupted, so no listener is notified.
        if (permissions.isEmpty()) return
        // Results are paired by index; arrays of different lengths throw IllegalArgumentException.
        require(permissions.size == grantResults.size) {
            "permissions size (${permissions.size} != grantResults size (${grantResults.size}"
        }
        // The waiting requests and the listeners added with addListener are told.
        val checker = getLauncherComponent()!!.permissionChecker
        (checker.listeners + checker.permissionListeners).forEach { listener ->
            listener.onRequestPermissionsResult(this, requestCode, Array(permissions.size) { index ->
                PermissionResult(permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED)
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // A dialog survives start only if its context is 0 or matches this layout mode; the
        // short-circuit runs the dismissal only otherwise.
        dialogManager!!.currentDialog()?.let { dialogWrapper ->
            dialogWrapper.id == 0 || dialogWrapper.id == getLayoutMode() || run {
                dialogManager!!.dismissDialog(dialogWrapper, requireLocked = false)
            }
        }
    }

    /**
     * Clears the task and relaunches this same class with a custom animation.
     */
    fun restartWithAnimation() =
        startActivity(
            Intent(this, this::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            ActivityOptions.makeCustomAnimation(this, R.anim.dummy_fade_in, R.anim.fade_out_from_top).toBundle()
        ).also { finish() }

    override fun asBaseActivity(): HostActivity =
        this

    /** System UI visibility flags the screen wants on its window; screens override it. */
    open fun getSystemUiFlags(): Int = 0

    /** The view group this screen's dialogs attach to; null until the content view is set. */
    open val rootView: android.view.ViewGroup?
        get() = null

    override fun hostActivity(): HostActivity = this

    override fun bindingHolder(): ItemResolver.Bindings = ItemResolver.Bindings(contentContainer())

    /** The activity's content view, which inflated screens are added to. */
    fun contentContainer(): android.view.ViewGroup = findViewById<android.view.ViewGroup>(android.R.id.content)!!

    /** The job that will dismiss the shown dialog later; null when none is scheduled. */
    @JvmField
    var pendingTask: kotlinx.coroutines.Job? = null

    /** Whether a dialog is showing on this screen. */
    val isShowing: Boolean
        get() = dialogManager?.hasActiveDialog() == true

    /** Dismisses the dialog that is showing. */
    fun dismiss() {
        dialogManager?.dismissCurrent(false)
    }

    /**
     * The factory the font factory hands views on to first: an AppCompat delegate, which makes the
     * text views (the activity itself makes none).
     */
    fun getDelegateFactory(): Any = androidx.appcompat.app.AppCompatDelegate.create(this, null)
}
