/*
 * Inflates a layout into the host activity's content container as soon as an instance is built,
 * and gives subclasses hooks around its display. waitForLayout suspends until the view is laid
 * out, then runs onEnter, which calls enter; removeView detaches the view again.
 */
package app.launcher

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.LayoutRes
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

abstract class InflatedViewHost(
    val host: ItemResolver,
    @LayoutRes layout: Int
) {

    val activity: HostActivity = host.hostActivity()

    /** The purchase manager (billing repository) of the host's launcher component. */
    @JvmField
    val bindings: DialogBuilderHelper = activity.getLauncherComponent()!!.billingRepository

    val parentLayout: ViewGroup = host
        .hostActivity()
        .contentContainer()

    /**
     * Inflated without attaching, so the layout params come from parentLayout, then added by hand;
     * this needs parentLayout to be declared above it.
     */
    val inflatedView: ViewGroup = (activity
        .layoutInflater
        .inflate(layout, parentLayout, false) as ViewGroup)
        .also { parentLayout.addView(it) }

    open suspend fun waitForLayout() {
        val view = inflatedView
        if (!view.isLaidOut) {
            // Waits for the next global layout; the listener removes itself and resumes once, and
            // cancellation unregisters it.
            suspendCancellableCoroutine<Unit> { continuation ->
                val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (!continuation.isCompleted)
                            continuation.resume(Unit)
                    }
                }
                continuation.invokeOnCancellation {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                }
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            }
        }
        onEnter()
    }

    open suspend fun removeView() {
        parentLayout.removeView(inflatedView)
    }

    open suspend fun onEnter() {
        enter()
    }

    open suspend fun enter() {

    }

    open fun onShown() {

    }

    open fun onPageChanged(page: Int) {

    }

    open fun onHidden() {

    }
}
