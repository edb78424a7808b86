package app.launcher

/**
 * A dialog or sheet as the dialog manager queues it: the model that outlives the activity and
 * makes the screen that shows it in a host activity. Dismissing the model takes its screen down.
 */
abstract class BaseDialog {
    /** Layout mode (priority slot) the dialog belongs to; 0 lets any host show it. */
    @JvmField
    var id: Int = 0

    /** The screen that shows this dialog now, or null while it is not on screen. */
    @JvmField
    var screen: BaseScreen<*>? = null

    /** Whether a back press from the user may close the dialog. */
    open val isLocked: Boolean
        get() = true

    /** Makes the screen that shows this dialog in the given host. */
    abstract fun createScreen(context: ScreenHostContext): BaseScreen<*>

    /** The value handed back to the dialog context once a result code is accepted. */
    open fun result(context: DialogResult): Any? = null

    /** Called once when the dialog leaves the queue; releases what the model listens to. */
    open fun cancelChannel() {
    }

    /** Takes the shown screen down, if any, and lets go of the model's listeners. */
    open fun dismiss() {
        val shown = screen
        screen = null
        shown?.release()
        cancelChannel()
    }
}
