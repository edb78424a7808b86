package app.launcher

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The view side of a dialog: made by a [BaseDialog] for one host activity, it follows the home
 * screen padding while shown and is torn down once by [release] when its dialog is dismissed.
 */
abstract class BaseScreen<DM : BaseDialog>(
    @JvmField val activity: ScreenHostContext,
    @JvmField val viewModel: DM,
) : KoinComponent, HomeScreenPaddingManager.PaddingListener {

    /** The launcher component of the host activity. */
    @JvmField
    val host: ActionScope = activity.launcherComponent

    /** The host activity as a context. */
    @JvmField
    val context: Context = activity.asBaseActivity()

    @JvmField
    val paddingManager: HomeScreenPaddingManager = get()

    var isReleased = false
        private set

    init {
        viewModel.screen = this
        paddingManager.addListener(this, false)
    }

    /** Asks the dialog manager to close this screen's dialog. */
    fun dismiss() {
        host.dialogManager.dismissDialog(viewModel, false)
    }

    /** Any padding settings change; the screen's layout is computed from the padding. */
    open fun onSettingsChanged(paddingManager: HomeScreenPaddingManager) {
    }

    /** The screen is leaving its host; subclasses remove their views and listeners here. */
    open fun onDetached() {
    }

    /** Tears the screen down; later calls do nothing. */
    fun release() {
        if (isReleased) return
        isReleased = true
        paddingManager.listeners.remove(this)
        if (activity.stateListener === this) activity.stateListener = null
        onDetached()
    }

    override fun onAttached(manager: HomeScreenPaddingManager) {
    }

    override fun onTopPaddingChanged() {
        onSettingsChanged(paddingManager)
    }

    override fun onDetached(manager: HomeScreenPaddingManager) {
    }

    /** The host activity as a context, for Java callers. */
    fun getContext(): Context = context
}
