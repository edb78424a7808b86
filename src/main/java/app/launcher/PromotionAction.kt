package app.launcher

import android.view.View
import org.koin.core.component.get

/**
 * A calendar tile's Pro promotion: opens the purchase screen, counted as opened from a feature
 * preview.
 */
class PromotionAction(private val adapter: CalendarTileAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.state.get<DialogBuilderHelper>().openPurchaseScreen(view, 4)
    }
}
