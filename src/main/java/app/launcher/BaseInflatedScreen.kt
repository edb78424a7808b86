/*
 * Inflates the screen's layout into a parent group, by default the activity's content view, and
 * adds it there. Inflation registers the screen as a global layout listener on the new view, and
 * the first layout callback removes it, so the callback fires once per inflation.
 */
package app.launcher

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.LayoutRes

abstract class BaseInflatedScreen<DM : BaseDialog>(host: ScreenHostContext, dialogModel: DM) :
    BaseScreen<DM>(host, dialogModel), ViewTreeObserver.OnGlobalLayoutListener {

    val inflater = host.asBaseActivity().layoutInflater
    open val container: ViewGroup get() = activity.asBaseActivity().findViewById<ViewGroup>(android.R.id.content)!!
    @get:LayoutRes
    abstract val layoutRes: Int
    var inflatedView: View? = null
        get() = field

    open fun parentContainer(): ViewGroup = container

    fun inflateLayout(): ViewGroup {
        // Passing false means the parent only supplies layout params; the view is added on the
        // next line.
        val view = inflater.inflate(layoutRes, parentContainer(), false) as ViewGroup
        parentContainer().addView(view)
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
        this.inflatedView = view
        return view
    }

    override fun onGlobalLayout() {
        val view = inflatedView ?: return
        val listener = view.viewTreeObserver ?: return
        listener.removeOnGlobalLayoutListener(this)
    }

}
