package app.launcher

import java.lang.ref.WeakReference

/**
 * Puts a picked reply choice into the reply field of the quick reply screen the activity shows,
 * where it can still be edited before it is sent. Does nothing when the activity is gone or shows
 * another screen.
 */
class ContainsKey(private val text: CharSequence) : (WeakReference<HostActivity?>) -> Unit {
    override fun invoke(activity: WeakReference<HostActivity?>) {
        val screen = activity.get()?.stateListener as? QuickReplyHolder ?: return
        screen.replyEditText.setText(text)
        screen.replyEditText.setSelection(screen.replyEditText.length())
    }
}
