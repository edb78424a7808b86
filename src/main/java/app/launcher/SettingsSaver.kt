package app.launcher

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * The survey's confirm button: it marks the answer as confirmed, so the selection handler, which
 * shares [confirmed], saves the picked apps when the sheet closes.
 */
class SettingsSaver(private val confirmed: Ref.BooleanRef) : (View) -> Unit {
    override fun invoke(view: View) {
        confirmed.element = true
    }
}
