package app.launcher

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.model.HomeUiCommand
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class HomeEventCollector(
        private val activity: HomeActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = activity.launcherViewModel.homeActivityController.requests
        // collect suspends for the life of the flow, so this call returns only when the flow
        // completes.
        flow.collect(HomeEventHandler(activity))
    }

}

class HomeEventHandler(private val activity: HomeActivity) : FlowCollector<HomeUiCommand> {
    override suspend fun emit(value: HomeUiCommand) {
        when (value) {
            HomeUiCommand.SCROLL_TO_TOP -> {
                val pageView = activity.pageView
                // The layout manager may be null before one is attached; the event is then
                // dropped.
                pageView.recyclerView.layoutManager?.smoothScrollToPosition(pageView.recyclerView, null, 0)
            }

            HomeUiCommand.SMOOTH_SCROLL_TO_TOP -> onExpanded(activity)

            HomeUiCommand.SCROLL_CANCEL -> {
                activity.pageView.endDrag(false)
            }

            HomeUiCommand.SCROLL_RECYCLER_VIEW_CANCEL -> {
                activity.pageView.recyclerView.stopScroll()
            }
            HomeUiCommand.SCROLL_TO_ITEM_INFO -> {
                revealSection(activity)
            }
            HomeUiCommand.HIDE_STATUS_BAR -> {
                onResume(activity)
            }

            HomeUiCommand.PEEK_STATUS_BAR -> {
                // PEEK_STATUS_BAR and HIDE_STATUS_BAR call setShown only while isShown holds,
                // passing true on PEEK_STATUS_BAR and false on HIDE_STATUS_BAR.
                if (activity.isShown) {
                    activity.setShown(true, true)
                }
            }
            HomeUiCommand.BLOCK_TOUCH_INTERCEPTION -> {
                // true stops the pager's parents from intercepting touches until
                // ALLOW_TOUCH_INTERCEPTION passes false.
                activity.binding.pager.requestDisallowInterceptTouchEvent(true)
            }
            HomeUiCommand.ALLOW_TOUCH_INTERCEPTION -> {
                activity.binding.pager.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
            }
        }
    }

    /**
     * Shows the pending section and scrolls the page to its header item.
     */
    private fun revealSection(activity: HomeActivity) {
        val pageView = activity.pageView
        val presenter = activity.viewModel.presenter
        // Nothing is revealed without a pending key; the key is cleared at the end even when no
        // section is pending, so one SCROLL_TO_ITEM_INFO event consumes the request.
        val pendingSectionKey = presenter.pendingSectionKey ?: return
        val pendingSection = presenter.pendingSection
        if (pendingSection != null) {
            presenter.sectionAdapter.show(pendingSection)
            val index = presenter.sectionAdapter.state.items.indexOfFirst {
                it is HeaderItem && it.sectionKey == pendingSectionKey
            }
            // indexOfFirst returns -1 when no header matches this key; the scroll is skipped then,
            // but the section stays shown.
            if (index >= 0) {
                (pageView.recyclerView.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(index, pageView.scrollOffset)
            }
            // Cleared only after show and scroll, so a second SCROLL_TO_ITEM_INFO cannot show the same
            // section again.
            presenter.pendingSection = null
        }
        presenter.pendingSectionKey = null
    }

    private fun onExpanded(activity: HomeActivity) {
        activity.binding.pager.setCurrentItem(0)
    }

    private fun onResume(activity: HomeActivity) {
        if (activity.isShown) {
            activity.setShown(false, false)
        }
    }

}

// ---- The home activity's views and status bar as the events above reach them ----

/** True while the status bar is kept hidden; only then can an event peek at it or hide it again. */
private val HomeActivity.isShown: Boolean
    get() = isStatusBarHidden

/**
 * Shows the kept-hidden status bar for a moment (visible true) or hides it again (false); the
 * hidden setting itself stays. The insets are applied anew before the bar shows, as when it is
 * shown for good.
 */
private fun HomeActivity.setShown(visible: Boolean, requestInsets: Boolean) {
    if (visible && requestInsets) {
        onStatusBarShown()
    }
    applyStatusBarHidden(!visible)
}

/** The home layout's views the events act on. */
private val HomeActivity.binding: HomeViews
    get() = HomeViews(pageView.recyclerView)

/** The home list stands where a pager of pages would: page 0 is the top of the list. */
private class HomeViews(val pager: RecyclerView)

/** Scrolls the list smoothly to the row at [index]. */
private fun RecyclerView.setCurrentItem(index: Int) {
    smoothScrollToPosition(index)
}
