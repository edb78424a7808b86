package app.launcher

import kotlinx.coroutines.cancel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

import androidx.core.view.ViewCompat

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.MotionLayoutRubberBandChild
import dralalio.launcher.ui.RubberBandLayout
import app.launcher.PreferencesAdapter
import org.koin.core.component.get

open class SettingsScreen(
    @JvmField
    val host: RootViewProvider,
    @JvmField
    val args: ChildLink,
    @LayoutRes layoutRes: Int = R.layout.settings_screen_default,
    showLogo: Boolean = false,
) : PreferencesAdapter.BeforeScreenChangeListener,
    KoinScoped {

    /** Java's form of the defaults: a bit of [mask] set (4: layout, 8: logo) takes that default. */
    constructor(host: RootViewProvider, args: ChildLink, layoutRes: Int, showLogo: Boolean, mask: Int) : this(
        host, args,
        if (mask and 4 != 0) R.layout.settings_screen_default else layoutRes,
        if (mask and 8 != 0) false else showLogo
    )

    val component = host.component()
    val context: Context = component.context
    /**
     * The screen's own work, on the main thread where it touches the screen's views, cancelled
     * when it is dismissed (not the app's scope, which outlives it).
     */
    val viewModel: CoroutineScope = MainScope()
    @JvmField
    val container: ViewGroup = host.getRootView()
    /**
     * The inflated view is added to the container here, so the screen is on display as soon as it
     * is constructed.
     */
    @JvmField
    val rootView: ViewGroup =
        host.asBaseActivity().layoutInflater.inflate(layoutRes, container, false)
            .also { container.addView(it) } as ViewGroup
    val adapter: PreferencesAdapter = PreferencesAdapter().apply {
        setRootScreen(args.child)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            R.animator.selection_scale_down
        )
        beforeScreenChangeListener = this@SettingsScreen
    }
    @JvmField
    val recyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)!!
        .apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SettingsScreen.adapter
            // A view that has already had its layout pass gets no further layout-change callback,
            // so the toolbar offset must be applied at once.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // Already laid out, apply the toolbar offset now
                rootView.findViewById<View>(R.id.toolbar_background)?.let { toolbar ->
                    val extraPadding = toolbar.height / 2
                    val extraPaddingVertical = toolbar.height
                    // Clipping starts half a toolbar down and has no bottom limit, so rows
                    // scrolled under the top half of the toolbar are hidden.
                    clipBounds = Rect(0, extraPadding, width, Int.MAX_VALUE)
                    setPadding(paddingLeft, paddingTop + extraPaddingVertical, paddingRight, paddingBottom)
                    scrollToPosition(0)
                }
            } else {
                // This is done in a layout listener because we
                // need the toolbar to be laid out before we can
                // use its height to set paddings.
                addOnLayoutChangeListener(
                    RecyclerLayoutListener(
                        this@SettingsScreen,
                        this
                    )
                )
            }
        }

    init {
        rootView.findViewById<View>(R.id.niagara_logo)?.apply {
            visibility = if (showLogo) View.VISIBLE else View.INVISIBLE
        }
        rootView.findViewById<TextView>(R.id.header_text_view)!!.apply {
            val screen = adapter.currentScreen
            // The header needs a title. A resource id wins over a plain string, and a screen that
            // has neither fails construction.
            text = when {
                screen.titleRes != View.NO_ID -> context.getString(screen.titleRes)
                screen.title.isNotEmpty() -> screen.title
                else -> throw IllegalStateException()
            }
        }
        rootView.findViewById<MotionLayoutRubberBandChild>(R.id.motion_layout)!!.apply {
            applyPaddingInsets(this, InsetMode.SCREEN)
            setRubberBandLayout(rootView.findViewById<RubberBandLayout>(R.id.rubber_band_layout))
        }
    }

    open fun dismiss() {
        // The scope is cancelled and the click receiver is cleared before the exit animation, so
        // work and clicks stop while the view fades out.
        viewModel.cancel(null)
        adapter.beforeScreenChangeListener = null
        val interpolator = AnimationInterpolators.EXIT
        // Shrinking to about 93% while fading out over 175 ms.
        rootView.animate()
            .scaleX(0.9345794f)
            .scaleY(0.9345794f)
            .alpha(0f)
            .setDuration(175L)
            .setInterpolator(interpolator)
            .setStartDelay(0L)
            .withEndAction(TaskRunner(this))
    }

    override fun beforeScreenChange(click: PreferenceScreen): Boolean {
        // When the clicked key matches no child, the error is reported and the click is reported
        // as not handled, with no navigation.
        val screen = requireNotNull(args.node.children.firstOrNull {
            it.prefsKey == click.key
        }) {
            ErrorLogger.logException(IllegalStateException("Children ${click.key} not found" +
                " in parent ${args.child.key}"), null)
            return false
        }
        // The new link keeps the current one as next, so the chain of links leads back through
        // every parent screen.
        host.getSettingsScope().showChildScreen(
            ChildLink(
                screen,
                child = click,
                next = args
            )
        )
        return false
    }

    class ChildLink(
        @JvmField
        val node: BaseScreen2,
        val child: PreferenceScreen,
        val next: ChildLink? = null,
    )
    {
        // Appended for SettingsActivity (Java): the link back, and the constructor Java calls.
        /** The link that back navigation shows: the parent screen's, or null at the root. */
        @JvmField
        val currentChild: ChildLink? = next

        /** Java's form of the constructor; every argument is given, so [mask] is not read. */
        constructor(node: BaseScreen2, child: PreferenceScreen, next: ChildLink?, @Suppress("UNUSED_PARAMETER") mask: Int) :
            this(node, child, next)
    }

    companion object {
        // Appended (NotificationSettingsFragment): the screen the chosen apps' page goes back to,
        // the Features row of the notifications sheet that holds the summary.
        @JvmField
        val NOTIFICATION_SUMMARY = "KEY_NOTIFICATION_INTEGRATION"
    }

}
