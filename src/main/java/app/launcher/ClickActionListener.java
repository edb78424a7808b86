package app.launcher;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.util.PVException;

import java.util.Objects;

/**
 * One click listener serves five unrelated actions. Each constructor stores a fixed actionType
 * code with a target and an argument, and onClick switches on that code and casts both back to the
 * types that constructor took. Code 1 and code 5 click a tile, code 2 records analytics consent,
 * code 3 may start a purchase coroutine, and code 4 composes an error mail. The casts depend on
 * that pairing, so a new action needs its own code, its own constructor and its own case.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; the constructors only ever set it from 1 to 5.
     */
    public final int actionType;
    public final Object target;
    public final Object argument;

    public ClickActionListener(InflatedViewHost session, AddressBarDragHandler host) {
        this.actionType = 3;
        this.target = session;
        this.argument = host;
    }

    public ClickActionListener(PurchaseStatusSheet panel, PVException error) {
        this.actionType = 4;
        this.target = panel;
        this.argument = error;
    }

    public ClickActionListener(Ref.BooleanRef settings, ConsentStep adapter) {
        this.actionType = 2;
        this.target = settings;
        this.argument = adapter;
    }

    public ClickActionListener(TileViewHolder holder, ItemAdapter renderer) {
        this.actionType = 5;
        this.target = holder;
        this.argument = renderer;
    }

    /**
     * Code 1 asks the adapter for the holder's item, while code 5 indexes the adapter's item list
     * by the holder's position.
     */
    public ClickActionListener(ItemAdapter registry, TileViewHolder holder) {
        this.actionType = 1;
        this.target = registry;
        this.argument = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 1:
                ItemAdapter registry = (ItemAdapter) target;
                TileViewHolder holder = (TileViewHolder) argument;
                HomeItem item = registry.getItemAt(holder);
                // A null item means the adapter has nothing for this holder, so the click is
                // ignored.
                if (item != null) {
                    item.onItemClick(holder, v);
                    break;
                }
                break;

            case 2:
                Ref.BooleanRef settings = (Ref.BooleanRef) target;
                ConsentStep clickHandler = (ConsentStep) argument;

                // Consent is recorded only on the first click; once element is true,
                // later clicks do nothing.
                if (!settings.element) {
                    settings.element = true;
                    DispatcherHolder dispatcherHolder = clickHandler.dispatcherHolder;

                    // Consent is set in memory and persisted under the analytics key; apply writes
                    // asynchronously, so no disk wait happens on the click.
                    dispatcherHolder.analyticsConsented = true;
                    SharedPreferences.Editor edit = dispatcherHolder.app.prefs.sharedPreferences.edit();
                    edit.putBoolean("dralalio.launcher.key.ANALYTICS", true);
                    edit.apply();
                    dispatcherHolder.app.analytics.refreshAnalytics();

                    // areEqual against Boolean.TRUE treats a null flag like false, so a missing
                    // value takes the coroutine path.
                    if (Intrinsics.areEqual(((DispatcherHolder) clickHandler.dispatcherHolder).analyticsFlag.getFlag(), Boolean.TRUE)) {
                        clickHandler.onConsentGranted();
                        break;
                    } else {
                        // Otherwise a fade-in coroutine is launched in the handler's scope with
                        // default start, so it is scheduled at once.
                        BuildersKt.launch(clickHandler.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FadeInViewCoroutine(clickHandler, null));
                        break;
                    }
                }

                break;

            case 3:
                InflatedViewHost sessionContext = (InflatedViewHost) target;
                AddressBarDragHandler addressBarDragHandler = (AddressBarDragHandler) argument;
                DialogBuilderHelper purchaseManager2 = addressBarDragHandler.getScope().getBillingRepository();
                AppHost appHost = addressBarDragHandler.getScope().getAppHost();
                HostActivity activity = sessionContext.getActivity();
                // Throws NullPointerException here if the billing repository is null, before
                // anything is launched.
                Objects.requireNonNull(purchaseManager2);

                // The coroutine runs in the activity's lifecycle scope, so it is cancelled with
                // the activity; it starts only when isReady returns false, and otherwise the click
                // does nothing.
                if (!appHost.eventBus.getBillingClient().isReady()) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActiveSubscriptionLauncher(purchaseManager2, activity, null));
                    break;
                }
                break;

            case 4:
                PurchaseStatusSheet trademarkSpan = (PurchaseStatusSheet) target;
                PVException exception = (PVException) argument;
                String string = trademarkSpan.getContext().getString(R.string.purchase_failed_error_mail_subject);
                // The mail body is built from the exception message, a fixed version string and
                // the detail's original JSON, or an empty string when detail is null.
                String string2 = trademarkSpan.getContext().getString(R.string.purchase_failed_error_mail_text, exception.getMessage(), "1.5.4", exception.detail == null ? "" : exception.detail.getOriginalJson());
                MailLauncher.INSTANCE.compose(trademarkSpan.getContext(), string, string2, null);
                break;

            // Only code 5 reaches here, since the constructors set no other value beyond 1 to 4.
            default:
                TileViewHolder viewHolder = (TileViewHolder) target;
                ItemAdapter renderer = (ItemAdapter) argument;
                int position = viewHolder.getPosition();

                // -1 is RecyclerView.NO_POSITION, returned when the holder is not bound to a
                // position; such clicks are ignored.
                if (position != -1) {
                    renderer.items.get(position).onItemClick(viewHolder, v);
                    break;
                }
                break;
        }
    }

    /** The subscription period button of a purchase screen shown in the given host. */
    public ClickActionListener(InflatedViewHost session, ItemResolver host) {
        // Wraps host in a new AddressBarDragHandler and delegates, giving action code 3.
        this(session, new AddressBarDragHandler(host));
    }
}
