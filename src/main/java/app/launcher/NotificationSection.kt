package app.launcher

import android.widget.ImageView
import org.koin.core.component.get

/**
 * A sheet that lists notifications under a title: model is its dialog, [actionScope] the
 * launcher component its rows and work run in, [iconView] the small image beside the title.
 * A row's notification dismissed or about to be is reported to the section, which reloads.
 */
abstract class NotificationSection<M : BaseDialog>(context: ScreenHostContext, model: M, titleRes: Int) :
    ItemSheet<M>(context, model, context.asBaseActivity().getString(titleRes), false) {

    val actionScope: ActionScope
        get() = host

    val iconView: ImageView
        get() = smallImageView

    /** The row of [notification] will go away shortly: the list is brought up to date after it. */
    abstract fun refreshAfterDelay(notification: NotificationItem)

    /** The row of [notification] was dismissed: the list is brought up to date. */
    abstract fun refreshOnDismiss(notification: NotificationItem)
}

/** The clock that ticks each minute, as the launcher component serves it. */
val ActionScope.clockPresenter: ClockPresenter
    get() = get()

fun ClockPresenter.addListener(listener: ClockPresenter.TickListener) {
    if (!listeners.contains(listener)) listeners.add(listener)
}

fun ClockPresenter.removeListener(listener: ClockPresenter.TickListener) {
    listeners.remove(listener)
}

/** A sheet's button row that shows the string [textRes] and runs [onClick] when pressed. */
fun DialogTextItem(host: ActionScope, textRes: Int, onClick: () -> Unit): DialogTextItem =
    DialogTextItem(host, host.context.getString(textRes), true, ClickAction { onClick() })
