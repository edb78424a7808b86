/*
 * Hosts app widgets under a fixed host ID, ties listening to a lifecycle owner and caches each
 * created widget view by widget ID. Lifecycle events go through setListening, which calls
 * startListening or stopListening only when the state changes. Both methods set the listening flag
 * before calling the platform. After a successful start, attached and bound placeholder views are
 * rebound. Provider list changes are forwarded to registered listeners, and deleting an ID or
 * clearing views also drops the cached entries.
 */
package dralalio.launcher.widget;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.DeadObjectException;
import android.os.TransactionTooLargeException;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import app.launcher.ApiLevels;
import app.launcher.HomeWidgetHostView;
import androidx.lifecycle.LifecycleOwner;
import app.launcher.WidgetPlaceholderView;
import app.launcher.WidgetResizeItem;
import app.launcher.WidgetViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

public final class LauncherAppWidgetHost extends AppWidgetHost implements LifecycleEventObserver {
    public static final WidgetHostCompanion Companion = new WidgetHostCompanion(null);
    /**
     * Passed to the platform host constructor, with the same value for every instance.
     */
    private static final int SPECIFIC_WIDGET_HOST_ID = 4354;
    /**
     * Filled by onCreateView. In this class, entries leave only through deleteAppWidgetId or
     * clearViews.
     */
    public final SparseArray<HomeWidgetHostView> hostViews = new SparseArray<>();
    /**
     * Copied before each provider-change notification, so a listener may add or remove listeners
     * during its callback.
     */
    public final ArrayList<ProvidersListener> listeners = new ArrayList<>();
    /**
     * Holds the last requested state, even when the platform start call failed and the failure was
     * swallowed.
     */
    public boolean listening;
    /**
     * Hash of the owner that last saw ON_CREATE. ON_DESTROY compares against it to tell whether
     * the destroyed owner is the current one.
     */
    public int ownerHash;

    public LauncherAppWidgetHost(Context context) {
        super(context, SPECIFIC_WIDGET_HOST_ID);
    }

    public interface ProvidersListener {
        void onChanged();
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Below API 25, listening spans create to destroy. From API 25 it spans start to stop.
        switch (event) {
            case ON_CREATE:
                this.ownerHash = owner.hashCode();
                if (!ApiLevels.isAtLeastApi25) {
                    setListening(true);
                }
                break;
            case ON_START:
                if (ApiLevels.isAtLeastApi25) {
                    setListening(true);
                    return;
                }
                return;
            case ON_STOP:
                if (ApiLevels.isAtLeastApi25) {
                    setListening(false);
                    return;
                }
                return;
            case ON_DESTROY:
                if (!ApiLevels.isAtLeastApi25) {
                    setListening(false);
                }
                // If the destroyed owner is not the current one, its views are kept and listening
                // resumes, so the active owner keeps getting updates; else cached views are dropped.
                if (owner.hashCode() != this.ownerHash) {
                    setListening(true);
                    return;
                }
                clearViews();
                return;
            default:
                return;
        }
    }

    @Override
    public void clearViews() {
        // Emptying the cache makes getWidgetView return null for every ID until views are created
        // again.
        super.clearViews();
        this.hostViews.clear();
    }

    @Override
    public void deleteAppWidgetId(int appWidgetId) {
        super.deleteAppWidgetId(appWidgetId);
        this.hostViews.remove(appWidgetId);
    }

    public final void setListening(boolean value) {
        // Compares with the flag, so repeated events with the same value make no platform call.
        if (this.listening == value) {
            return;
        }
        if (value) {
            startListening();
        } else {
            stopListening();
        }
    }

    @Override
    public AppWidgetHostView onCreateView(Context context, int appWidgetId,
            AppWidgetProviderInfo appWidget) {
        HomeWidgetHostView view = new HomeWidgetHostView(context);
        // Replaces any view already cached for the same ID.
        this.hostViews.put(appWidgetId, view);
        return view;
    }

    @Override
    public void onProviderChanged(int appWidgetId, AppWidgetProviderInfo appWidget) {
        super.onProviderChanged(appWidgetId, appWidget);
    }

    @Override
    public void onProvidersChanged() {
        if (!this.listeners.isEmpty()) {
            ArrayList contract = new ArrayList(this.listeners);
            Iterator it = contract.iterator();
            while (it.hasNext()) {
                ProvidersListener listener = (ProvidersListener) it.next();
                listener.onChanged();
            }
        }
    }

    /**
     * Returns null both for unknown IDs and for placeholders, so callers only get real widget
     * views.
     */
    public final HomeWidgetHostView getWidgetView(int i) {
        HomeWidgetHostView view = this.hostViews.get(i);
        if (view == null) {
            return null;
        }
        if (view instanceof WidgetPlaceholderView) {
            return null;
        }
        return view;
    }

    @Override
    public void startListening() {
        WidgetViewHolder holder;
        this.listening = true;
        try {
            super.startListening();
        } catch (Exception e) {
            // A TransactionTooLargeException or DeadObjectException cause, or a
            // NullPointerException, is swallowed. In that case the method returns early, skips the
            // rebind loop and leaves listening true. Any other exception is rethrown.
            boolean isTxl = e.getCause() instanceof TransactionTooLargeException;
            boolean isDead = e.getCause() instanceof DeadObjectException;
            if (!isTxl && !isDead && !(e instanceof NullPointerException)) {
                throw e;
            }
            return;
        }
        // Rebind placeholders that are already on screen once the host listens again.
        for (int i = this.hostViews.size() - 1; i >= 0; i--) {
            HomeWidgetHostView view = this.hostViews.valueAt(i);
            // Rebinds only placeholders that are attached to a window and whose holder is bound
            // and has non-null item data.
            if ((view instanceof WidgetPlaceholderView) && view.isAttachedToWindow() && (holder = view.widgetViewHolder) != null && holder.isBound) {
                WidgetResizeItem data = holder.itemInfo;
                if (data != null) {
                    holder.bindItem(data);
                }
            }
        }
    }

    @Override
    public void stopListening() {
        // Cleared first, so the flag reads false even when the platform call throws a
        // NullPointerException, which is ignored.
        this.listening = false;
        try {
            super.stopListening();
        } catch (NullPointerException e) {
        }
    }

    public static final class WidgetHostCompanion {
        public WidgetHostCompanion(DefaultConstructorMarker mathUtils) {
        }
    }

}
