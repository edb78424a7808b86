/*
 * A home item for custom icon search that forwards icon fetching, cached lookups and icon updates
 * to a wrapped CustomIconItem, and tracks the query state itself. Its loading flag is the owner's
 * shared search-state LiveData. Attaching the item sets that flag to true, and clearing pending
 * work sets it back to false, for every observer of that state.
 */
package app.launcher;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.Continuation;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class CustomIconSearchItem extends BaseHomeItem implements IconItem {

    public final CustomIconItem delegate;
    public final MutableLiveData<Boolean> loading;
    public String pendingQuery;
    public String lastQuery;
    public List<FeedItemAction> results = new ArrayList<>();

    @Override
    public void clearPending() {
        this.pending = false;
        this.loading.setValue(false);
        this.pendingQuery = null;
        // Both queries are cleared, so after a reset the badge shows an empty label until a new
        // pending query is set.
        this.lastQuery = null;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        loading.setValue(true);
        owner.analytics.logEvent("custom_icon_search", new android.os.Bundle());
    }

    @Override
    public Object fetchIcon(int size, Continuation<? super Drawable> completion) {
        return delegate.fetchIcon(size, completion);
    }

    @Override
    public void updateIcon(FeedItemModel iconRef) {
        delegate.updateIcon(iconRef);
    }

    @Override
    public LabelItem getBadge() {
        // A null pending query gives an empty badge label rather than no badge.
        String label = pendingQuery;
        if (label == null) {
            label = "";
        }
        return new LabelItem(label, true, null);
    }


    @Override
    public Drawable getCachedIcon(int size) {
        return delegate.getCachedIcon(size);
    }

    public CustomIconSearchItem(ActionScope owner, CustomIconItem delegate) {
        super(owner, ItemType.CUSTOM_ICON_SEARCH, null, false, delegate, 12);
        this.delegate = delegate;
        this.loading = owner.searchState.customIconLoading;

    }

}
