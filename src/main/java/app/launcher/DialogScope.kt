package app.launcher

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import dralalio.launcher.dialog.DialogButton
import dralalio.launcher.dialog.DialogManager
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The screen of a [DialogBuilder] dialog in one host activity: an alert dialog with the
 * description's title, message, icon, content layout and buttons. The button and content
 * callbacks get this screen, which gives them its context, a coroutine scope that lives as long
 * as the screen, the dialog manager and [dismiss]. A button press or a cancel reports the button
 * to the description's close callback (cancel as NEUTRAL) and closes the dialog.
 */
class DialogScope(host: ScreenHostContext, dialog: DialogBuilder) : BaseScreen<DialogBuilder>(host, dialog) {

    /** Cancelled when the screen is taken down. */
    @JvmField
    val scope: CoroutineScope = MainScope()

    val dialogManager: DialogManager
        get() = this.host.dialogManager

    private var closed = false

    private val alertDialog: AlertDialog

    init {
        val description = viewModel
        val builder = AlertDialog.Builder(context)
            .setTitle(description.title)
            .setCancelable(description.cancelable)
        description.message?.let { builder.setMessage(it) }
        description.icon?.let { builder.setIcon(it) }
        if (description.layoutRes != 0) {
            val content = LayoutInflater.from(context).inflate(description.layoutRes, null)
            builder.setView(content)
            description.contentCallback?.invoke(this, content)
        }
        // Listeners are set once the dialog shows, so a click doesn't close it by itself.
        description.primaryText?.let { builder.setPositiveButton(it, null) }
        description.buttonText?.let { builder.setNegativeButton(it, null) }
        alertDialog = builder.create()
        alertDialog.setOnShowListener {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { v ->
                onButton(DialogButton.POSITIVE, v, description.primaryAction)
            }
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener { v ->
                onButton(DialogButton.NEGATIVE, v, description.secondaryAction)
            }
        }
        alertDialog.setOnCancelListener { close(DialogButton.NEUTRAL) }
        alertDialog.show()

        description.iconLoader?.let { loader ->
            scope.launch {
                val icon = suspendCoroutineUninterceptedOrReturn<Drawable?> { continuation ->
                    loader.invoke(this@DialogScope, context, continuation)
                }
                if (icon != null) alertDialog.setIcon(icon)
            }
        }
    }

    private fun onButton(button: DialogButton, view: View, action: Function2<DialogScope, View, Unit>?) {
        action?.invoke(this, view)
        // Without auto dismiss the action decides when the dialog goes.
        if (viewModel.autoDismiss) close(button)
    }

    /** Reports the button to the close callback once and asks the manager to close the dialog. */
    private fun close(button: DialogButton) {
        if (closed) return
        closed = true
        viewModel.onClosed?.invoke(this, button)
        dismiss()
    }

    override fun onDetached() {
        super.onDetached()
        scope.cancel()
        alertDialog.setOnCancelListener(null)
        if (alertDialog.isShowing) alertDialog.dismiss()
    }
}
