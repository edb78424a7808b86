/*
 * Builds a scrollable screen that lists pro benefits, an upcoming feature and two link buttons,
 * and fades it in and out. The constructor fills a ProUpgradeAdapter and then shifts the list
 * below the toolbar background. It does this right away if the list's sizes are current, or else
 * after the next layout pass. bottomPadding keeps the list's original bottom padding so that
 * onPageChanged can add the page value to it without piling up. onEnter and removeView each
 * suspend until their animator finishes, and removeView detaches the view only after its fade-out.
 */
package app.launcher

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.MotionLayoutRubberBandChild
import dralalio.launcher.ui.RubberBandLayout

class ProUpgradeScreen(
    host: ItemResolver
) : InflatedViewHost(host, R.layout.purchase_activity_locked) {
    val context: Context = activity
    val recyclerView = inflatedView.findViewById<RecyclerView>(R.id.recycler_view)!!

    var bottomPadding = 0

    init {
        // The view starts fully transparent, so it stays hidden until onEnter fades it in.
        inflatedView.alpha = 0F

        val w = activity
        val adapter = ProUpgradeAdapter(
            lifecycleOwner = w
        )

        val purchaseInfo = PurchaseInfoProvider.getPurchaseInfo()
        // Item ids continue after the optional purchase item
        val firstId = if (purchaseInfo == null) 0 else 1
        // listOfNotNull drops the purchase item when purchaseInfo is null. Without it the ids run
        // from 0 to 7. With it the purchase item takes 0 and the rest take 1 to 8, so the ids stay
        // unique and consecutive either way.
        adapter.items += listOfNotNull(
            purchaseInfo?.let {
                ProUpgradeAdapter.IconItem(
                    id = 0,
                    title = it.title,
                    icon = ContextCompat.getDrawable(it.context, it.icon),
                    expiresIn = it.time.millis
                )
            },
            ProUpgradeAdapter.TextItem(
                id = firstId,
                text = context.getString(R.string.purchase_pro_benefit_calendar_and_weather),
                align = 1
            ),
            ProUpgradeAdapter.TextItem(
                id = firstId + 1,
                text = context.getString(R.string.pop_up_pro_benefit_widgets_title),
                align = 1
            ),
            ProUpgradeAdapter.TextItem(
                id = firstId + 2,
                text = context.getString(R.string.purchase_pro_benefit_support_development),
                align = 1
            ),
            ProUpgradeAdapter.HeaderItem(
                id = firstId + 3,
                text = context.getString(R.string.purchase_pro_upcoming_title)
            ),
            ProUpgradeAdapter.TextItem(
                id = firstId + 4,
                text = context.getString(R.string.purchase_pro_upcoming_less_distractions),
                align = 3
            ),
            ProUpgradeAdapter.HeaderItem(
                id = firstId + 5,
                text = context.getString(R.string.button_learn_more)
            ),
            ProUpgradeAdapter.ButtonItem(
                id = firstId + 6,
                text = context.getString(R.string.purchase_pro_button_all_features),
                action = {
                    UrlOpener.open(context, "https://help.launcher.example/article/40-pro-features")
                }
            ),
            ProUpgradeAdapter.ButtonItem(
                id = firstId + 7,
                text = context.getString(R.string.purchase_pro_button_announcement),
                action = {
                    UrlOpener.open(context, "https://blog.launcher.example/announcing-pro")
                }
            )
        )
        recyclerView.adapter = adapter
        // The toolbar height is only valid after layout, so if the list has not been laid out or
        // has a layout pending, the same work waits for the next layout change.
        if (!recyclerView.isLaidOut || recyclerView.isLayoutRequested) {
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener is removed first because the setPadding below triggers another
                    // layout, which would otherwise run this listener again and add the toolbar
                    // height twice.
                    v.removeOnLayoutChangeListener(this)
                    // This is read before the padding changes, so it holds the list's unmodified
                    // bottom padding.
                    bottomPadding = recyclerView.paddingBottom

                    val toolbarBackgroundHeight =
                        inflatedView.findViewById<View>(R.id.toolbar_background)!!.height
                    // Drawing is clipped from half the toolbar background's height downward, and
                    // Int.MAX_VALUE leaves the bottom unbounded; for example, a 120px toolbar
                    // hides list content above y=60.
                    recyclerView.clipBounds = Rect(
                        0, toolbarBackgroundHeight / 2, recyclerView.width, Int.MAX_VALUE
                    )

                    // Top padding grows by the full toolbar height so that the first item starts
                    // below the toolbar.
                    recyclerView.setPadding(
                        recyclerView.paddingLeft,
                        recyclerView.paddingTop + toolbarBackgroundHeight,
                        recyclerView.paddingRight,
                        recyclerView.paddingBottom
                    )

                    // The list is returned to its first item after the padding shift.
                    recyclerView.scrollToPosition(0)
                }
            })
        } else {
            // These are the same steps as the listener, run immediately because the current sizes
            // are valid.
            bottomPadding = recyclerView.paddingBottom

            val toolbarBackgroundHeight =
                inflatedView.findViewById<View>(R.id.toolbar_background)!!.height
            recyclerView.clipBounds = Rect(
                0, toolbarBackgroundHeight / 2, recyclerView.width, Int.MAX_VALUE
            )

            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop + toolbarBackgroundHeight,
                recyclerView.paddingRight,
                recyclerView.paddingBottom
            )

            recyclerView.scrollToPosition(0)
        }

        inflatedView.findViewById<MotionLayoutRubberBandChild>(R.id.motion_layout)!!
            .apply {
                // Window insets are applied as top padding on the motion layout through
                // TopPaddingApplier.
                ViewUtilsKt.applyMarginInsets(this, TopPaddingApplier)
                rubberBandLayout = inflatedView.findViewById<RubberBandLayout>(R.id.rubber_band_layout)
            }
    }

    /**
     * Bottom padding becomes the original padding plus page, so page 40 with bottomPadding 24
     * gives 64. Top padding, including the toolbar offset, is kept.
     */
    override fun onPageChanged(page: Int) {
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            page + bottomPadding
        )
    }

    /**
     * Suspends until the 300 ms fade-in animator completes.
     */
    override suspend fun onEnter() {
        AnimatorAwaiter.await(ActivityOptionsHelper
            .fadeIn(inflatedView, 300L))
    }

    /**
     * The view is removed from parentLayout only after the fade-out finishes, so the animation
     * plays on an attached view.
     */
    override suspend fun removeView() {
        AnimatorAwaiter.await(ActivityOptionsHelper
            .fadeOut(inflatedView))

        parentLayout.removeView(inflatedView)
    }

    object TopPaddingApplier : (View, Dimensions, Rect, Rect) -> Unit {
        /**
         * Replaces only the top padding with new.top and leaves the other three sides as they are.
         */
        override fun invoke(view: View, new: Dimensions, inset: Rect, paddingInset: Rect) {
            view.setPadding(
                view.paddingLeft,
                new.top,
                view.paddingRight,
                view.paddingBottom
            )
        }
    }
}
