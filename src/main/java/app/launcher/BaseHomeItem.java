package app.launcher;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import org.koin.core.Koin;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Identity is the ItemType key alone, so two items with the same key are equal and hash alike
 * whatever their children or parent.
 */
public abstract class BaseHomeItem extends AbstractEventDispatcher implements KoinComponent, HomeScreenPaddingManager.PaddingListener {
    public final ActionScope owner;
    public final ItemType key;
    public final BaseHomeItem parent;
    public final ValueHolder contextLazy;
    public final ValueHolder prefs;
    public final ValueHolder repository;
    public final ValueHolder events;
    public final ValueHolder controller;
    public final ValueHolder manager;
    public final ValueHolder observer;
    public final ValueHolder factory;
    public List<HomeItem> children;
    public final boolean enabled;
    public CoroutineScope scope;
    public boolean pending;
    public final boolean attachable;
    public List<ScrollIndex.Section> listeners;
    /** Held while the page's rows are built and handed on (PageRows.kt), so builds land in the order they began. */
    public final kotlinx.coroutines.sync.Mutex rowsLock = kotlinx.coroutines.sync.MutexKt.Mutex(false);

    public BaseHomeItem(ActionScope owner, ItemType key, int[] ids, boolean flag, BaseHomeItem parent, int i) {
        // Bits of i choose defaults: 4 replaces ids with an empty array, 8 forces flag false, 16
        // swaps parent for the home view model's scope. With i = 20, both ids and parent are
        // replaced and flag is kept.
        this(owner, key, (i & 4) != 0 ? new int[0] : ids, (i & 8) != 0 ? false : flag, (i & 16) != 0 ? owner.homeViewModel.getScreen() : parent);
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) this.prefs.getValue();
    }

    public final BackHandler getRepository() {
        return (BackHandler) this.repository.getValue();
    }

    public final CoroutineScope getConfig() {
        CoroutineScope scope = this.scope;
        if (scope != null) {
            return scope;
        }
        return null;
    }

    public final void attachToController() {
        // Runs even when this item is not registered; only the registration below depends on
        // isRegistered.
        getController().updateScrollToTopState();
        if (!isRegistered()) {
            return;
        }
        HomeScrollPresenter controller = getController();
        if (this instanceof HomeScreen) {
            // The home screen registers the shared controller items once; reloadRequested stops a
            // second register until another page resets it.
            if (!controller.reloadRequested) {
                controller.itemsState.setValue(controller.items);
                controller.reloadRequested = true;
            }
            return;
        }
        // Any other page becomes the current page and clears reloadRequested so the home screen
        // registers again on its next attach.
        controller.currentPage = this;
        controller.reloadRequested = false;
        controller.itemsState.setValue(this.listeners);
    }

    public final HomeScreenPaddingManager getObserver() {
        return (HomeScreenPaddingManager) this.observer.getValue();
    }

    public void clearPending() {
        this.pending = false;
    }

    public final HomeScrollPresenter getController() {
        return (HomeScrollPresenter) this.controller.getValue();
    }

    /**
     * Order matters: the controller is updated before event subscription, and the repository
     * receives the children last.
     */
    public void onAttached() {
        attachToController();
        getEvents().bind(this);
        getRepository().submitItems(this.children, true);
    }

    public final NodeTree getManager() {
        return (NodeTree) this.manager.getValue();
    }

    public void detach() {
        // Logging is launched on the scope set by initialize; getConfig returns null before
        // initialize runs.
        BuildersKt.launch(getConfig(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, MathUtils.log(new StringBuilder("AQb/wh61duYceEYBbp8[").append(this.key).append("] KQL52A+yavEr").toString(), null));
        getObserver().listeners.remove(this);
        getManager().visitors.remove(this);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BaseHomeItem)) {
            return false;
        }
        return this.key == ((BaseHomeItem) other).key;
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isRegistered() {
        return Intrinsics.areEqual(getRepository().getScreen(), this);
    }

    /**
     * Adds this item to the manager's visitors when ids is null or non-empty, or when flag is set;
     * an empty array with flag false is left out.
     */
    public void initialize() {
        int[] ids = this.allowedIds;
        // a null array counts as non-empty here
        boolean empty = ids != null && ids.length == 0;
        if (!empty || this.acceptsUnmatched) {
            getManager().visitors.add(this);
        }
        Scope scope;
        if (this instanceof ScopeProvider) {
            scope = ((ScopeProvider) this).getScope();
        } else {
            scope = this.getKoin().getScopeRegistry().getRootScope();
        }
        // The coroutine scope is resolved from the item's own scope when it provides one,
        // otherwise from the root scope.
        this.scope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null);
        getObserver().addListener(this, false);
        // The page's rows are built once it is set up, and again whenever a feed it hears changes.
        PageRowsKt.rebuildRows(this);
    }

    public final NotificationSettings getFactory() {
        return (NotificationSettings) this.factory.getValue();
    }

    /**
     * Rebuilds, in place, each ListItem whose host is in packages or whose key is in ids.
     * Positions are kept, so the index reported to the repository matches the replaced slot.
     */
    public final void replaceItems(List<ActivityTarget> packages, List<ItemKey> ids) {
        // Read once before the loop; change notifications go out only when the item was registered
        // at entry.
        boolean flag = isRegistered();
        int size = this.children.size();
        for (int index = 0; index < size; index++) {
            HomeItem action = this.children.get(index);
            if (action instanceof ListItem) {
                DataItem launcherItem = ((HeaderItem) action).asItem();
                if (packages.contains(launcherItem.getHost()) || ids.contains(launcherItem.getItemKey())) {
                    this.children.set(index, (HomeItem) getFactory().buildDisplayItem(this.owner, (ListItem) action));
                    if (flag) {
                        getRepository().notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /** Whether the home screen's tint shows behind this page (the events hand it to the tint view). */
    public boolean isAttachable() {
        return this.attachable;
    }

    @Override
    public String toString() {
        return new StringBuilder("Ls(").append(this.key).append(')').toString();
    }

    public final PreferenceSet getEvents() {
        return (PreferenceSet) this.events.getValue();
    }

    public final Context getContext() {
        return (Context) this.contextLazy.getValue();
    }

    /**
     * Every dependency is lazy, so nothing is looked up until its getter is first called;
     * listeners starts as the shared empty list.
     */
    public BaseHomeItem(ActionScope owner, ItemType key, int[] ids, boolean flag, BaseHomeItem parent) {
        super(ids, flag);
        this.owner = owner;
        this.key = key;
        this.parent = parent;
        this.contextLazy = LazyFactory.create(1, new ContextProvider(this, null, null));
        this.prefs = LazyFactory.create(1, new PrefsProvider(this, null, null));
        this.repository = LazyFactory.create(1, new RepositoryProvider(this, null, null));
        this.events = LazyFactory.create(1, new EventsProvider(this, null, null));
        this.controller = LazyFactory.create(1, new ControllerProvider(this, null, null));
        this.manager = LazyFactory.create(1, new ManagerProvider(this, null, null));
        this.observer = LazyFactory.create(1, new ObserverProvider(this, null, null));
        this.factory = LazyFactory.create(1, new FactoryProvider(this, null, null));
        this.children = new ArrayList<>(0);
        this.enabled = true;
        this.listeners = EmptyList.INSTANCE;
        this.attachable = true;
    }

    /**
     * With a parent, availability is checked against that parent, otherwise against the
     * repository's current state.
     */
    public boolean isAvailable() {
        if (this.parent != null) {
            return getRepository().checkAvailable(this.parent);
        }
        return getRepository().isAvailableNow();
    }

    @Override
    public void onAttached(HomeScreenPaddingManager manager) {}

    @Override
    public void onDetached(HomeScreenPaddingManager manager) {}

    @Override
    public void onTopPaddingChanged() {}

    public Drawable getIcon() {
        return null;
    }

    public LabelItem getBadge() {
        return null;
    }

    public void bindFab(FloatingActionButton fab) {}

    public boolean checkSize(int x, int y) {
        return false;
    }

    /** A feed this page hears changed: the page builds its rows again. */
    @Override
    public void dispatch(Feed feed, List<? extends DataItem> items, List<? extends DataItem> left,
            Collection<? extends DataItem> entered, Collection<? extends DataItem> exited, boolean removed) {
        PageRowsKt.rebuildRows(this);
    }

    public boolean onFabDrag(FloatingActionButton fab, float f) {
        return false;
    }

    public void unbindFab(FloatingActionButton fab) {}

    public boolean showsFab() {
        return false;
    }

    // Appended for PreferenceSet.bind: whether the page's button takes its colours from the page
    // background instead of the accent; pages that want that override this.
    public boolean blendInWithBackground() {
        return false;
    }

    // ---- Hooks the pages built on this class override (AppDrawerItem, WidgetPreviewItem) ----
    /**
     * Builds this page's rows, called off the main thread; pages with rows of their own override
     * it. The base page has none to build.
     */
    public Object buildItems(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return kotlin.Unit.INSTANCE;
    }

    /** Whether a search can run over this page's rows. */
    public boolean isSearchable() {
        return false;
    }

    /** Whether this page can be collapsed when it is not the one shown. */
    public boolean isCollapsible() {
        return true;
    }

    /** Lays the page out again for the current top padding. */
    public final void onTopPaddingChangedInternal() {
        onTopPaddingChanged();
    }

    /** This page as the source of the fast scroller's sections. */
    public final BaseHomeItem getFeed() {
        return this;
    }

    /**
     * Takes new scroller sections; when this page is the one shown, the scroller shows them at
     * once.
     */
    public final void setDataSource(List<ScrollIndex.Section> sections) {
        this.listeners = sections;
        HomeScrollPresenter controller = getController();
        if (controller.currentPage == this) {
            controller.itemsState.setValue(sections);
        }
    }

    /** Handles a back press on this screen by returning to its parent; false without a parent. */
    public boolean handleBack() {
        return parent != null && getRepository().changeScreen(parent);
    }

    /** A long press on the page's button; pages that act on it override this, like bindFab. */
    public void setScrollbarView(FloatingActionButton fab) {}

    /** The component this page works in, as the pages call it. */
    public final ActionScope getViewModel() {
        return owner;
    }

    // ---- Appended (WidgetPreviewItem, ShortcutPickerPreference): the page's header action ----
    /** The label row of the page's header action; none by default. */
    public LabelItem getActionItem() {
        return null;
    }

    /** A click on the page's header action: goes back to the parent page; true when it did. */
    public boolean onClick() {
        return handleBack();
    }

    // Appended (AppSelectionAdapter): the bar above the page, whose height lists start below.
    public final HomeScreenPaddingManager toolbarHost() {
        return getObserver();
    }
}
