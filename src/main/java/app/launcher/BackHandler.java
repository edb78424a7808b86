package app.launcher;

import androidx.recyclerview.widget.BatchingListUpdateCallback;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.dialog.DialogManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Holds the launcher's item list and its current screen, and dispatches feed updates to both. The
 * constructor registers this object for resume callbacks and notification changes, so it starts
 * receiving them as soon as it is built.
 */
public final class BackHandler implements ResumeCallback, NotificationSettings.Listener, DiffDispatcher {
    public final androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback layoutManager;
    public final Handler mainHandler;
    public boolean firstLoad;
    public BaseHomeItem screen;
    public final ActionScope activity;
    public final ItemAdapter listHolder;
    public final Runnable taskRunner;
    public final LiveData<ItemType> liveData;
    public final MutableLiveData<ItemType> pageLiveData;
    public boolean transitioning;
    public HomeScreen currentScreen;
    public AppDrawerItem adapter;
    public final SingleLiveEvent<Event> listenerSet;
    public List<ActivityTarget> pendingItems;

    public BackHandler(ActionScope activity) {
        super();
        this.activity = activity;
        listHolder = new ItemAdapter(activity);
        firstLoad = true;
        layoutManager = new SwipeCallback(0, 0, listHolder);
        listenerSet = new SingleLiveEvent<>();
        pendingItems = new ArrayList<>();
        // Bound to the main looper, so posted tasks run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        pageLiveData = new MutableLiveData<>();
        // The same object as pageLiveData, exposed under the read-only type.
        liveData = pageLiveData;
        taskRunner = new TaskRunner(this);
        activity.homeActivityController.getLifecycleCallbacks().callbacks.add(this);
        activity.getNotificationSettings().listeners.add(this);
    }

    public void onStateCleared() {
    }

    public void evictExpired() {
        long now = System.currentTimeMillis();
        int index = 0;
        final Iterator<? extends HomeItem> iterator = listHolder.items.iterator();
        while (iterator.hasNext()) {
            final Object item = iterator.next();
            final int current = index++;
            // An int index turns negative only after wrapping, so this guards against lists longer
            // than Integer.MAX_VALUE.
            if (current < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            final HomeItem feedItem = (HomeItem) item;
            if (feedItem instanceof ListItem) {
                final ExpiryInfo expiry = ((ListItem) feedItem).expiry();
                final boolean isExpired;
                // An item with no expiry never expires. The strict comparison keeps an item whose
                // expiry equals the current time.
                if (expiry != null && now > expiry.expiresAt) {
                    isExpired = true;
                } else {
                    isExpired = false;
                }
                if (isExpired) {
                    listHolder.updateFlags(current, 3);
                }
            }
        }
    }

    public final void notifyItemChanged(int index) {
        listHolder.notifyItemRangeChanged(index, 1, null);
    }

    public final void showPrompt() {
        DialogHelper.Companion companion = DialogHelper.Companion;
        ActionScope activity = this.activity;
        Objects.requireNonNull(companion);
        // With nothing queued, the exit dialog is enqueued. Otherwise the helper dialog is shown
        // and setting 8 is stored as true.
        if (activity.settings.shouldShow(8L)) {
            DialogManager.enqueueNewDialog(activity.dialogManager, false, false, 0, new ExitAction(activity), 7);
        } else {
            companion.showDialogHelper(activity, new DialogHelper(activity));
            activity.settings.setFlag(8L, true);
        }
    }

    @Override
    public void applyUpdate(Feed feed, List<? extends DataItem> currentItems, List<? extends DataItem> newItems, Collection<? extends DataItem> addedItems, Collection<? extends DataItem> removedItems, boolean ignoreOrdering) {
        // Only kind 1 feeds are handled. type packs the id into its low 24 bits and a second value
        // into its top 8 bits. Example: 0x0100002A becomes ItemKey(42, 1).
        if (feed.kind == 1) {
            ItemKey.Companion companion = ItemKey.Companion;
            int id = feed.type;
            Objects.requireNonNull(companion);
            List key = Collections.singletonList(new ItemKey(id & 16777215, id >>> 24));
            // The current screen and the adapter receive the same single key, so both must be set
            // before a kind 1 feed arrives.
            getCurrentScreen().replaceItems(EmptyLists.EMPTY, key);
            getAdapter().replaceItems(EmptyLists.EMPTY, key);
        }
    }

    public void onItemsUpdated(List<? extends DataItem> previousItems, List<? extends DataItem> currentItems, List<? extends DataItem> clearedItems) {
    }

    public final HomeScreen getCurrentScreen() {
        HomeScreen screen = currentScreen;
        if (screen != null) {
            return screen;
        }
        return null;
    }

    public final BaseHomeItem getScreen() {
        BaseHomeItem screen = this.screen;
        if (screen != null) {
            return screen;
        }
        return null;
    }

    public final boolean reloadCurrentScreen() {
        return changeScreen(getCurrentScreen());
    }

    /**
     * An empty current list inserts everything. reset removes everything and then inserts.
     * Otherwise the two lists are diffed so that only the differences are dispatched.
     */
    public final void submitItems(List<? extends HomeItem> newItems, boolean reset) {
        ItemAdapter adapter = listHolder;
        if (adapter.items.isEmpty()) {
            adapter.items = newItems;
            int newSize = newItems.size();
            adapter.notifyItemRangeInserted(0, newSize);
        } else if (reset) {
            int oldSize = adapter.items.size();
            adapter.notifyItemRangeRemoved(0, oldSize);
            adapter.items = newItems;
            int newSize = newItems.size();
            adapter.notifyItemRangeInserted(0, newSize);
        } else {
            ItemAdapter.DiffCallback diffCallback = new ItemAdapter.DiffCallback(adapter.items, newItems);
            // Myers diff with move detection, as DiffUtil computes it.
            androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(diffCallback, true);
            // Assigned before any callback runs, so anything a notification reads sees the new
            // list.
            adapter.items = newItems;
            // Dispatched to the adapter through a batching callback, which sends its last event
            // once every update has been dispatched.
            diffResult.dispatchUpdatesTo(adapter);
        }
    }

    /** The card of the playing media session, which heads home; null while none plays. */
    public MediaControlsHolder mediaCard;

    /**
     * A new session gets a new card on home, an update of the same one keeps its card, and no
     * session takes it away.
     */
    @Override
    public void onSessionChanged(MediaSessionTracker.ActiveSession session) {
        if (session == null) {
            mediaCard = null;
        } else if (mediaCard == null || mediaCard.controller != session.controller) {
            mediaCard = new MediaControlsHolder(activity, new MediaSessions.ItemParams(session.controller, 0, session.notification),
                    (card, running) -> {
                        int index = listHolder.items.indexOf(card);
                        if (index >= 0) notifyItemChanged(index);
                    });
        } else {
            mediaCard.playbackInfo = session.notification;
        }
        PageRowsKt.rebuildRows(getCurrentScreen());
    }

    public void queueItem(ActivityTarget item, boolean shouldQueue) {
        if (!shouldQueue) {
            return;
        }
        // Posting only when the list goes from empty to non-empty means later items join the same
        // pending run instead of posting again.
        if (pendingItems.isEmpty()) {
            mainHandler.post(taskRunner);
        }
        pendingItems.add(item);
    }

    public final boolean popScreen() {
        return changeScreen(new SearchSuggestController(activity, getCurrentScreen()));
    }

    public final ItemType getScreenValue() {
        return getScreen().key;
    }

    /**
     * targetIndex counts focusable, non-separator tiles from 1, starting at the configured column
     * count or at 0. Only positions with a view holder are counted. If fewer matches exist,
     * nothing is clicked.
     */
    public final void clickFocusableItem(UsageSettings controller, int targetIndex) {
        int startIndex = 0;
        int focusableCount = 1;
        if (!(targetIndex > 0)) {
            String message = "Failed requirement.".toString();
            throw new IllegalArgumentException(message);
        }
        Integer columnsSetting = controller.getColumnCount();
        if (columnsSetting != null) {
            startIndex = columnsSetting;
        }
        List<? extends HomeItem> items = listHolder.items;
        int size = items.size();
        for (int i = startIndex; i < size; i++) {
            HomeItem item = items.get(i);
            RecyclerView.ViewHolder viewHolder = controller.getRecyclerView().findViewHolderForAdapterPosition(i);
            TileViewHolder tileHolder;
            if (viewHolder instanceof TileViewHolder) {
                tileHolder = (TileViewHolder) viewHolder;
            } else {
                tileHolder = null;
            }
            if (tileHolder != null) {
                View itemView = tileHolder.itemView;
                if (!(item instanceof SeparatorItem) && itemView.isFocusable()) {
                    if (focusableCount == targetIndex) {
                        item.onItemClick(tileHolder, itemView);
                        return;
                    }
                    focusableCount++;
                }
            }
        }
    }

    public final AppDrawerItem getAdapter() {
        AppDrawerItem adapter = this.adapter;
        if (adapter != null) {
            return adapter;
        }
        return null;
    }

    public final boolean popToRoot() {
        // The home screen the app list and the updates go to, so the shown page is that one.
        return changeScreen(getCurrentScreen());
    }

    /**
     * Returns false without side effects when the screen is unchanged. Any call made while a
     * transition is in progress throws, including calls from clearPending, detach or initialize.
     */
    public final boolean changeScreen(BaseHomeItem screen) {
        if (Intrinsics.areEqual(getScreen(), screen)) {
            return false;
        }
        if (!(transitioning == false)) {
            throw new IllegalArgumentException("Updated screen during screen transition".toString());
        }
        transitioning = true;
        // The old screen clears its pending work before it is detached. It is detached only if it
        // is enabled.
        getScreen().clearPending();
        if (getScreen().isEnabled()) {
            getScreen().detach();
        }
        this.screen = screen;
        PreferenceHelper.sendScreenState$default(activity.favoritesStore, null, 1);
        if (screen.isEnabled()) {
            screen.initialize();
        }
        // Cleared before onAttached, so the new screen may change screens again from there.
        transitioning = false;
        getScreen().onAttached();
        // Published last, so observers see the value of a screen that is already attached.
        pageLiveData.setValue(getScreenValue());
        return true;
    }

    /** A page that sits on another page is available while that page is the one shown. */
    public final boolean checkAvailable(BaseHomeItem page) {
        return Intrinsics.areEqual(this.screen, page);
    }

    /** A top-level page is available while no screen change is under way. */
    public final boolean isAvailableNow() {
        return !transitioning;
    }

    /** The kind of page shown now; the home page until a screen has been set. */
    public final ItemType currentType() {
        BaseHomeItem screen = this.screen;
        return screen == null ? ItemType.HOME : screen.key;
    }

    // ---- Under the names the pages call them (AppDrawerItem) ----
    /** The page shown now, or null before one is shown. */
    public final BaseHomeItem getSelectedItem() {
        return getScreen();
    }

    /** Shows the current home screen again. */
    public final boolean refresh() {
        return reloadCurrentScreen();
    }

    /**
     * Binds the row at index of the shown list again, as after the shown page put another item
     * there.
     */
    public final void select(int index) {
        notifyItemChanged(index);
    }

    // Appended: the registries' callbacks under their interface names, each handed to the method
    // of this class that does the work.
    @Override
    public void onResume() {
        // Items whose expiry passed while the home screen was away are flagged when it returns.
        evictExpired();
    }

    @Override
    public void onChanged(ActivityTarget userPackage, boolean changed) {
        queueItem(userPackage, changed);
    }

    @Override
    public void onListenerDisconnected() {
        onStateCleared();
    }

    @Override
    public void dispatch(List<? extends DataItem> removed, List<? extends DataItem> added, List<? extends DataItem> changed) {
        onItemsUpdated(removed, added, changed);
    }

    @Override
    public void onChanged(List<? extends DataItem> added, List<? extends DataItem> updated, List<? extends DataItem> removed) {
        onItemsUpdated(removed, added, updated);
    }

    /** Redraws the entry at index of the shared list. */
    public final void refreshItem(int index) {
        notifyItemChanged(index);
    }

    /** Opens the given page as the screen shown, as {@link #changeScreen} does. */
    public final boolean open(BaseHomeItem screen) {
        return changeScreen(screen);
    }

    /**
     * A back press handed to the home pages from elsewhere (settings' last back): leaves every page
     * opened over the home screen, so home is what shows again.
     */
    public final boolean onBackPressed() {
        return popToRoot();
    }

    /** Goes back to the home screen, leaving every page opened over it. */
    public final boolean gotoHomeScreen() {
        return popToRoot();
    }

    /** Opens the search page over the current screen. */
    public final boolean openSearch() {
        return popScreen();
    }

    /** The page a page key moves to: from the home screen to all apps, from any other page home. */
    public final BaseHomeItem nextPage() {
        BaseHomeItem home = getCurrentScreen();
        AppDrawerItem allApps = this.adapter;
        return (this.screen == home && allApps != null) ? allApps : home;
    }

    /** Shows the given page; false when it is shown already. */
    public final boolean showPage(BaseHomeItem page) {
        return changeScreen(page);
    }

    /** The page shown now, which a page opened over it returns to. */
    public final BaseHomeItem hasActiveDialog() {
        return getScreen();
    }

    // ---- What ActionScope wires on the home view model when it starts (ActionScope) ----
    /**
     * The app component this view model serves: the ActionScope, which registers itself in the
     * root scope under ItemComponent before it resolves this object.
     */
    public final ItemComponent context = (ItemComponent) org.koin.core.context.GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ItemComponent.class), null, null);
    /** Whether a back press is being handled now. */
    public final java.util.concurrent.atomic.AtomicBoolean handlerState = new java.util.concurrent.atomic.AtomicBoolean(false);
    public ReloadRequester reloadRequester;
    public BackDispatcher dispatcher;
    public BackListener listener;

    /** The component this view model was made for. */
    public final ActionScope getComponent() {
        return activity;
    }

    /** The resume callbacks of the home activity's lifecycle. */
    public final java.util.List<ResumeCallback> getCallbacks() {
        return activity.homeActivityController.getLifecycleCallbacks().callbacks;
    }

    // ---- Appended (h3): what the search bar asks (FocusChangeHandler) ----
    /**
     * Whether the search page is the one the observers were last told of; while the search page is
     * being attached (its field takes focus then) this is still the page it opened over.
     */
    public final boolean isSearchActive() {
        return liveData.getValue() == ItemType.SEARCH;
    }

    // Appended (WidgetPreviewItem): shows a page over the current one, as changeScreen.
    public final boolean enqueue(BaseHomeItem screen) {
        return changeScreen(screen);
    }

    // Appended: the back dispatcher the fab is attached to.
    public final BackDispatcher getDispatcher() {
        return dispatcher;
    }

    // Appended (AppSelectionAdapter): opening a page, or an action that needs shortcut access.
    /** Runs action once the launcher may read shortcuts; asks for that access first if needed. */
    public final void open(kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        activity.getShortcutsManager().requireShortcutAccess(action);
    }

    // ---- Appended (h5, LookScreen): the pages the look settings act on ----
    /** The home page, which rebuilds when a look setting it shows changes. */
    public final HomeScreen getHomeState() {
        return getCurrentScreen();
    }

    /** The app drawer page, whose background tint follows the look setting. */
    public final AppDrawerItem getTintState() {
        return getAdapter();
    }

    // ---- Appended (ObserveResultCoroutine): the page an item found for the user is revealed on ----
    /** Leaves every page opened over the home screen and returns the home screen. */
    public final BaseHomeItem confirmAndAddItem() {
        popToRoot();
        return getCurrentScreen();
    }

    // Appended (FavoritesStep): set once first-run setup has finished in this session.
    /** Whether the first-run setup was completed while the launcher ran; the favourites step sets it. */
    public boolean ready;

    /**
     * Opens the screens the launcher starts on, once: the home page, with the app list under it;
     * on the first start (boot state 0) the favourites step comes first, and completing it shows home.
     */
    public final void start() {
        if (this.screen != null) {
            return;
        }
        currentScreen = new HomeScreen(activity, null);
        adapter = new AppDrawerItem(activity, currentScreen);
        this.screen = currentScreen;
        currentScreen.initialize();
        currentScreen.onAttached();
        pageLiveData.setValue(getScreenValue());
        DispatcherHolder setup = new DispatcherHolder(activity);
        this.ready = setup.ready;
        if (!setup.ready) {
            changeScreen(new FavoritesStep(activity, setup));
        }
    }
}
