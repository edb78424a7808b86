package app.launcher;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;
import dralalio.launcher.model.HomeUiCommand;

import java.util.List;

// Holds fast scroller state: scrolling, pending selection and scroll-to-top visibility.
public final class HomeScrollPresenter implements ResumeCallback {
    public final ItemComponent host;
    public final BackHandler pageState;
    public final PreferenceSet refreshController;
    public boolean hideScrollbarInHome;
    public final MutableLiveData<Boolean> scrollingState;
    public final MutableLiveData<List<ScrollIndex.Section>> itemsState;
    public final MutableLiveData<Boolean> scrollToTopState;
    public List<ScrollIndex.Section> items;
    public BaseHomeItem currentPage;
    public BaseHomeItem selectedItem;
    public DataItem pendingSelection;
    public boolean reloadRequested;

    // Binds lifecycle, preferences, and page state used by the fast scroller.
    public HomeScrollPresenter(
            ItemComponent host,
            BackHandler pageState,
            PreferenceSet refreshController
    ) {
        this.host = host;
        this.pageState = pageState;
        this.refreshController = refreshController;
        hideScrollbarInHome = host.preferences
                .getBoolean("dralalio.launcher.key.HIDE_SCROLLBAR_IN_HOME", false);
        scrollingState = new MutableLiveData<>(Boolean.FALSE);
        items = EmptyLists.EMPTY;
        itemsState = new MutableLiveData<>();
        scrollToTopState = new MutableLiveData<>();
        HomeActivityLifecycleCallbacks callbacks = host.homeActivityController.getLifecycleCallbacks();
        // Guards against registering the same presenter twice with the lifecycle callbacks.
        if (!callbacks.callbacks.contains(this)) {
            callbacks.callbacks.add(this);
        }
    }

    public final void onScrollToTop() {
        host.homeActivityController.getRequests().tryEmit(HomeUiCommand.SCROLL_TO_TOP);
    }

    // Keeps the scroll-to-top affordance aligned with route and preference state.
    public final void updateScrollToTopState() {
        boolean atOrigin = pageState.getScreenValue() == ItemType.HOME;
        // Hidden only when the preference is set and the page is the home item.
        boolean visible = !hideScrollbarInHome || !atOrigin;
        if (scrollToTopState.getValue() == null
                || !Intrinsics.areEqual(scrollToTopState.getValue(), visible)) {
            scrollToTopState.setValue(visible);
        }
    }

    @Override
    public void onResume() {}

    @Override
    public void onPause() {
        host.homeActivityController.getRequests().tryEmit(HomeUiCommand.SCROLL_CANCEL);
    }

    // Publishes scrolling state and repairs pending visual updates after scrollbar interaction.
    public final void onScrollStateChanged(FastScrollbarController scrollbarController, boolean scrolling) {
        scrollingState.setValue(scrolling);
        if (!scrolling) {
            boolean unchanged = Intrinsics.areEqual(
                    pageState.getScreen(),
                    currentPage
            );
            BaseHomeItem section = currentPage;
            List<HomeItem> entries = section != null ? section.children : null;
            if (entries == null) {
                refreshController.scrolling = scrolling;
                refreshController.apply();
                return;
            }
            DataItem selected = pendingSelection;
            // A selection made while scrolling is replayed now that scrolling has stopped.
            if (selected != null && selectedItem != null) {
                setSelection(selected, selectedItem);
            }
            // Runs of entries that were not ready are marked pending and refreshed together
            int refreshStart = 0;
            // The loop runs one step past the end so the last run of ready entries is flushed
            // before breaking.
            for (int index = 0; ; index++) {
                if (index < entries.size()) {
                    HomeItem entry = entries.get(index);
                    boolean ready = entry.isVisible();
                    // Entries not visible are marked pending and skipped; they end the current
                    // range without being refreshed.
                    if (!ready) {
                        entry.setPending(true);
                        continue;
                    }
                }
                // Ranges are refreshed only if the page did not change during the scroll, since
                // adapter positions would otherwise not match.
                if (unchanged) {
                    int span = index - refreshStart;
                    if (span > 0) {
                        pageState
                                .listHolder
                                .notifyItemRangeChanged(refreshStart, span, null);
                    }
                }
                // The next range begins after this entry, so each notified span covers only the
                // entries since the previous stop.
                refreshStart = index + 1;
                if (index >= entries.size()) {
                    break;
                }
            }
        } else {
            scrollbarController.updateVisibilityAnimation();
        }
        refreshController.scrolling = scrolling;
        refreshController.apply();
    }

    // Records a pending selection and asks the host to reveal it when possible.
    public final void setSelection(DataItem item, BaseHomeItem section) {
        pendingSelection = item;
        selectedItem = section;
        // While scrolling, the reveal is deferred until onScrollStateChanged sees scrolling end.
        if (!isScrolling()) {
            host.homeActivityController.getRequests().tryEmit(HomeUiCommand.SCROLL_TO_ITEM_INFO);
        }
    }

    public final boolean isScrolling() {
        // Unboxes the value; scrollingState starts as FALSE, so it is non-null unless set to null.
        return scrollingState.getValue();
    }

    /** The item a pending reveal scrolls to: the selection made by {@link #setSelection}. */
    public final DataItem getPendingSectionKey() {
        return pendingSelection;
    }

    public final void setPendingSectionKey(DataItem item) {
        pendingSelection = item;
    }

    /** The screen a pending reveal shows: the section given to {@link #setSelection}. */
    public final BaseHomeItem getPendingSection() {
        return selectedItem;
    }

    public final void setPendingSection(BaseHomeItem section) {
        selectedItem = section;
    }

    /** Shows sections on the home pages and gives the rows they list. */
    public final SectionAdapter getSectionAdapter() {
        return new SectionAdapter(pageState);
    }

    /** The home pages seen as a list of sections: one is shown at a time, its rows listed. */
    public static final class SectionAdapter {
        public final BackHandler pages;

        public SectionAdapter(BackHandler pages) {
            this.pages = pages;
        }

        /** Makes the section the screen shown. */
        public final void show(BaseHomeItem section) {
            pages.changeScreen(section);
        }

        /** The adapter holding the rows of the shown section. */
        public final ItemAdapter getState() {
            return pages.listHolder;
        }
    }

    // ---- Appended (ObserveResultCoroutine): an item found for the user, revealed on a page ----
    /** Reveals the item on the page, as {@link #setSelection} does. */
    public final void handleResult(DataItem item, BaseHomeItem page) {
        setSelection(item, page);
    }
}
