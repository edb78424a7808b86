package app.launcher

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import dralalio.launcher.R
import dralalio.launcher.purchase.SkuPurchaseScreen

/**
 * Base of the purchase sheets: inflates its layout into the host's root view, finds the buttons and
 * texts the sheets share, and shows or hides itself. A sheet only displays what the purchase
 * controller reports; it never decides by itself that a purchase went through.
 */
abstract class PurchaseView(parent: PurchaseHost, @LayoutRes layout: Int) {

    @JvmField
    val host: PurchaseHost = parent

    /** The controller whose plans and billing state the sheet shows. */
    @JvmField
    val purchaseModel: SkuPurchaseScreen = parent.purchaseManager

    private val container: ViewGroup = parent.rootView
        ?: throw IllegalStateException("The purchase screen has no root view yet")

    @JvmField
    val activity: Activity = container.context as Activity

    @JvmField
    val context: Context = activity

    /** Inflated without attaching; show() adds it to the host's root view. */
    @JvmField
    val rootView: View = LayoutInflater.from(activity).inflate(layout, container, false)

    @JvmField
    val primaryButton: TextView = rootView.findViewById<TextView>(R.id.button_primary)!!

    @JvmField
    val secondaryButton: TextView = rootView.findViewById<TextView>(R.id.button_secondary)!!

    @JvmField
    val retryButton: TextView = rootView.findViewById<TextView>(R.id.button_retry)!!

    @JvmField
    val noteView: TextView = rootView.findViewById<TextView>(R.id.note_text_view)!!

    @JvmField
    val priceText: TextView = rootView.findViewById<TextView>(R.id.price_text_view)!!

    // Getters for the sheets written against accessor methods; the fields above stay readable too.
    fun getActivity(): Activity = activity

    fun getContext(): Context = context

    fun getPurchaseModel(): SkuPurchaseScreen = purchaseModel

    fun getRootView(): View = rootView

    fun getPrimaryButton(): TextView = primaryButton

    fun getSecondaryButton(): TextView = secondaryButton

    /** The progress indicator, looked up only by the sheets that show one. */
    val toaster: Lazy<View> = lazy { rootView.findViewById<View>(R.id.progress)!! }

    /** The text shown while loading; kept so a load interrupted by onStop can be started again. */
    var statusText: CharSequence? = null

    /** The running load, or null when the sheet is not loading. */
    var loading: Loading? = null

    fun statusText(): TextView = rootView.findViewById<TextView>(R.id.status_text_view)!!

    fun detailText(): TextView = rootView.findViewById<TextView>(R.id.detail_text_view)!!

    /** The view a sheet shows its price in, when it has one. */
    open val priceView: TextView?
        get() = null

    /** Fills the sheet's texts and buttons; called each time the sheet is shown. */
    open fun bindContent() {
    }

    /** Sheets that follow a verification show its progress here. */
    open fun showVerifying() {
    }

    /** Hides the sheet; sheets that must stay up for a while wait first. */
    open suspend fun awaitDelayThenFinish() {
        hide()
    }

    /**
     * Shows [text] in the status line together with the progress indicator, replacing any load that
     * was running.
     */
    fun startLoading(text: CharSequence) {
        loading?.reset()
        statusText = text
        statusText().apply {
            visibility = View.VISIBLE
            this.text = text
        }
        toaster.value.visibility = View.VISIBLE
        loading = Loading()
    }

    fun show() {
        if (rootView.parent == null) {
            container.addView(rootView)
        }
        bindContent()
        rootView.visibility = View.VISIBLE
    }

    fun hide() {
        loading?.complete()
        container.removeView(rootView)
    }

    /** A load shown by the sheet: it completes when the sheet hides, and reset() stops its indicator. */
    inner class Loading {
        var isCompleted = false
            private set

        fun complete() {
            isCompleted = true
            reset()
        }

        fun reset() {
            toaster.value.visibility = View.GONE
        }
    }
}
