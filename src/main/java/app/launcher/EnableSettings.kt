package app.launcher

import android.view.View
import android.widget.Switch
import android.widget.TextView
import dralalio.launcher.R

/**
 * Fills the "enable setting" dialog content: the app's name beside a switch turned on, which is
 * how the entry the user has to turn on looks in the system settings.
 */
object EnableSettings : (DialogScope, View) -> Unit {
    override fun invoke(dialog: DialogScope, content: View) {
        val context = content.context
        content.findViewById<TextView>(R.id.setting_label)?.text =
            context.applicationInfo.loadLabel(context.packageManager)
        content.findViewById<Switch>(R.id.setting_switch)?.isChecked = true
    }
}
