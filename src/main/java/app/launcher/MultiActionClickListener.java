/*
 * Routes clicks from four unrelated views through one listener, picking the branch by the kind its
 * constructor sets; target, holder and data keep three objects whose types depend on that kind.
 * Kind 0 opens a calendar event in a calendar activity with its begin and end time. Kind 1 handles
 * a chip click for a queued entry by posting the chip's text to the home activity's reference
 * cache. Kind 2 passes a list item to a caller-supplied handler. Kind 3 opens a nested preference
 * screen or runs a preference item's click. Each branch casts the fields back to the types its
 * constructor took.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.lang.ref.WeakReference;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;

import com.google.android.material.chip.Chip;

import de.Maxr1998.modernpreferences.PreferencesAdapter;

import java.util.Objects;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object holder;
    public final Object data;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CalendarTileAdapter.EventTile target = (CalendarTileAdapter.EventTile) this.target;
                CalendarTileAdapter.EventViewHolder holder = (CalendarTileAdapter.EventViewHolder) this.holder;
                CalendarTileAdapter data = (CalendarTileAdapter) this.data;
                Context context = holder.itemView.getContext();
                TimeSpec spec = target.getEvent().toTimeSpec();
                Objects.requireNonNull(spec);
                // The event row is addressed by appending spec.timeMillis as the id to the
                // calendar events content URI.
                Uri contentUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, spec.timeMillis);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(contentUri);
                // For a local spec the zone offset at each instant is added, shifting the UTC
                // value to wall-clock time; for example, a start of 0 with an offset of 3600000
                // gives a beginTime of 3600000. Non-local specs pass their values unchanged.
                long convert = spec.isLocal ? spec.startMillis + spec.timeZone.getOffset(spec.startMillis) : spec.startMillis;
                long convert2 = spec.isLocal ? spec.endMillis + spec.timeZone.getOffset(spec.endMillis) : spec.endMillis;
                if (spec.isLocal) {
                    intent.putExtra("allDay", true);
                }
                intent.putExtra("beginTime", convert);
                intent.putExtra("endTime", convert2);
                IntentUtils.addLaunchFlags(intent, false);
                // Source bounds come from the clicked view's screen rectangle, or are left unset
                // when the view is null.
                intent.setSourceBounds(view != null ? ViewUtilsKt.getScreenRect(view) : null);
                ActivityOptionsHelper activityOptionsHelper = ActivityOptionsHelper.INSTANCE;
                Bundle bundle = activityOptionsHelper.makeOptions(view);
                // Falls back to default options for the context when none can be built from the
                // view.
                if (bundle == null) {
                    bundle = activityOptionsHelper.makeDefaultOptions(context);
                }
                // A missing activity shows a not-available toast, and any other failure shows a
                // generic error toast and is logged, so a failed launch does not propagate out of
                // the click.
                try {
                    context.startActivity(intent, bundle);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(context, context.getString(R.string.error_app_not_available), 0).show();
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.error_unknown), 0).show();
                    ErrorLogger.logException(e, null);
                }
                // Runs after the launch attempt, whether or not it succeeded.
                CalendarTileAdapter.registerLifecycleCallback(data);
                return;
            }
            case 1: {
                ActionScope target = (ActionScope) this.target;
                QueueEntry queueEntry = (QueueEntry) this.holder;
                CharSequence text = ((Chip) this.data).getText();
                NotificationItem.Companion companion = NotificationItem.Companion;
                AnchoredPopupController anchoredPopupController = target.iconCache;
                // The popup controller learns of the selected entry before the chip text is
                // posted.
                anchoredPopupController.onEntrySelected(queueEntry);
                ActionScope homeActivity = target;
                HomeActivityController homeActivityController = homeActivity.homeActivityController;
                SingleLiveEvent<Function1<WeakReference<HostActivity>, Unit>> replyCache = homeActivityController.getReferenceCache();
                ContainsKey pendingFlag = new ContainsKey(text);
                // The pending flag is set before postValue, so it is already true when the posted
                // ContainsKey reaches observers.
                replyCache.pending.set(true);
                replyCache.postValue(pendingFlag);
                return;
            }
            case 2: {
                SimpleAdapter.BaseHolder itemHolder = (SimpleAdapter.BaseHolder) this.target;
                Function2 clickHandler = (Function2) this.holder;
                SimpleAdapter simpleAdapter = (SimpleAdapter) this.data;
                int bindingAdapterPosition = itemHolder.getPosition();
                // A position of -1 is ignored, so the handler is never called with an item looked
                // up by an invalid index.
                if (bindingAdapterPosition != -1) {
                    clickHandler.invoke(view, simpleAdapter.getItems().get(bindingAdapterPosition));
                    return;
                }
                return;
            }
            default: {
                PreferenceItem itemHandler = (PreferenceItem) this.target;
                app.launcher.PreferencesAdapter preferencesAdapter = (app.launcher.PreferencesAdapter) this.holder;
                PreferencesAdapter.ViewHolder holderToBind = (PreferencesAdapter.ViewHolder) this.data;
                ValueHolder<PreferenceScreen> valueHolder = preferencesAdapter::getCurrentScreen;
                if (itemHandler instanceof PreferenceScreen) {
                    PreferenceScreen preference = (PreferenceScreen) itemHandler;
                    app.launcher.PreferencesAdapter.BeforeScreenChangeListener noShowCondition = preferencesAdapter.getBeforeScreenChangeListener();
                    // without a listener the screen always opens
                    if (noShowCondition == null || noShowCondition.beforeScreenChange(preference)) {
                        // The adapter is detached from the outgoing screen, the new screen is
                        // pushed and observers notified, and only then is the adapter attached to
                        // the screen now on top of the stack.
                        preferencesAdapter.getCurrentScreen().adapter = null;
                        preferencesAdapter.screenStack.push(preference);
                        preferencesAdapter.observable.notifyChanged();
                        preferencesAdapter.getCurrentScreen().adapter = preferencesAdapter;
                        return;
                    }
                    return;
                }
                // The item handles its click before its click listener is consulted. The item is
                // rebound only when a listener exists and asks for it.
                itemHandler.onClick(holderToBind);
                PreferenceItem.ClickListener clickListener = itemHandler.clickListener;
                if (clickListener != null ? clickListener.onClick(itemHandler, holderToBind) : false) {
                    itemHandler.bindView(holderToBind);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Kind 3 is served by the default branch of onClick.
     */
    public MultiActionClickListener(PreferenceItem target, app.launcher.PreferencesAdapter holder, PreferencesAdapter.ViewHolder data) {
        this.kind = 3;
        this.target = target;
        this.holder = holder;
        this.data = data;
    }

    /**
     * Kind 2: the holder's position selects the item passed to the handler.
     */
    public MultiActionClickListener(SimpleAdapter.BaseHolder target, Function2 holder, SimpleAdapter data) {
        this.kind = 2;
        this.target = target;
        this.holder = holder;
        this.data = data;
    }

    /**
     * Kind 1: the chip supplies the text posted for the entry.
     */
    public MultiActionClickListener(ActionScope target, QueueEntry holder, Chip data) {
        this.kind = 1;
        this.target = target;
        this.holder = holder;
        this.data = data;
    }

    /**
     * Kind 0: the holder's view supplies the context used to start the activity and show toasts.
     */
    public MultiActionClickListener(CalendarTileAdapter.EventTile target, CalendarTileAdapter.EventViewHolder holder, CalendarTileAdapter data) {
        this.kind = 0;
        this.target = target;
        this.holder = holder;
        this.data = data;
    }
}
