package app.launcher

import android.view.ViewGroup

/**
 * What a screen inflated into an activity needs from its host: the activity itself and the
 * layout its views are added to.
 */
interface ItemResolver {
    fun hostActivity(): HostActivity

    fun bindingHolder(): Bindings

    /** The views of the host that inflated screens attach to. */
    class Bindings(val parentLayout: ViewGroup)
}
