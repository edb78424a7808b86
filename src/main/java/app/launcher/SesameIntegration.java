/*
 * Links the launcher to the Sesame bridge through SesameFrontend, gated on three things: the
 * tracked package being enabled, the purchase state from launcher.helper, and a stored
 * permission-seen flag. updateConnection folds these into integrationEnabled and calls init or
 * disconnect only when that value flips; onConnect and onDisconnect then record the live link in
 * connected. Package enable/disable and PurchaseHelper callbacks re-run updateConnection and
 * re-dispatch the two onboarding prompts, which accepts gates and getItemInfo builds. Bridge
 * shortcuts are wrapped once per id in a shared LRU cache that certain preference changes empty.
 */
package app.launcher;

import kotlinx.coroutines.flow.SharedFlowKt;

import kotlinx.coroutines.flow.MutableSharedFlow;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.util.SwitchCaseException;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.channels.BufferOverflow;
import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

public final class SesameIntegration
        implements SesameInitOnComplete,
        PurchaseHelper.SesameStateListener,
        AppItemSource,
        SharedPreferences.OnSharedPreferenceChangeListener {

    public final SesameComponent launcher;
    public final Context context;
    /**
     * No replay and one extra buffer slot with DROP_OLDEST, so an emit never suspends and a slow
     * collector only sees the newest value; a collector that subscribes late gets nothing emitted
     * before it.
     */
    public final MutableSharedFlow<Boolean> permissionChannel = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    public final TypedProvider<Boolean> permissionFlow = FlowUtils.asFlow(permissionChannel);
    // Follows whether the Sesame app package is available.
    public final WidgetUpdater.TrackedPackage edgeState = new WidgetUpdater.TrackedPackage("ninja.sesame.app.edge") {
        // setEnabled(false) must come first so updateConnection sees the package as gone and
        // disconnects. Clearing both flags means the permission prompt and promotion can show
        // again if the package returns. Each flag is written only when currently true, avoiding
        // redundant writes and change callbacks.
        @Override
        public void disable() {
            setEnabled(false);
            if (isPermissionSeen()) {
                Preferences.putBoolean(SesameIntegration.this.launcher.preferences, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", false);
            }
            if (SesameIntegration.this.launcher.preferences.getBoolean("dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false)) {
                Preferences.putBoolean(SesameIntegration.this.launcher.preferences, "dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false);
            }

            updateConnection();
            SesameIntegration.dispatchProPromotion(SesameIntegration.this);
            promptPermission();
        }

        @Override
        public void enable() {
            // Set before updateConnection and the dispatches so they read the new enabled state.
            setEnabled(true);
            updateConnection();
            SesameIntegration.dispatchProPromotion(SesameIntegration.this);
            promptPermission();
        }
    };
    /**
     * Last state computed by updateConnection; comparing against it is what keeps init and
     * disconnect from being called twice in a row.
     */
    public boolean integrationEnabled;
    /**
     * Built on first getShortcutCache call via ShortcutCacheHolder.
     */
    public final ValueHolder shortcutCacheLazy = LazyFactory.create(1, ShortcutCacheHolder.INSTANCE);
    /**
     * Numbers new SesameShortcutItem objects starting at 1; bumped only on a cache miss, so a
     * shortcut evicted and looked up again gets a fresh number.
     */
    public final AtomicInteger shortcutIdSequence = new AtomicInteger(0);
    /**
     * Written only by the bridge callbacks, so it can lag integrationEnabled until init completes.
     */
    public boolean connected;

    /**
     * Registers this object with the purchase helper, the package updater and the preference
     * store.
     */
    public SesameIntegration(SesameComponent launcher, WidgetUpdater updater) {
        this.launcher = launcher;
        context = launcher.context;

        PurchaseHelper.attach(launcher.helper, this, false, 2);
        updater.track(edgeState);
        launcher.preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public static void dispatchProPromotion(SesameIntegration integration) {
        integration.launcher.events.dispatch(OnboardingType.SESAME_PRO_PROMOTION, integration);
    }

    public boolean canShowSesameMenu() {
        return isActiveAndConnected() && SesameFrontend.getIntegrationState(context);
    }

    @Override
    public boolean accepts(@NonNull OnboardingType type) {
        switch (type) {
            case SESAME_PERMISSION_PROMPT:
                return edgeState.getEnabled() && !isPermissionSeen() && launcher.helper.getState().purchased;
            case SESAME_PRO_PROMOTION:
                return edgeState.getEnabled() && !launcher.preferences.getBoolean("dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false) && !launcher.helper.getState().purchased;
            default:
                throw new SwitchCaseException(type);
        }
    }

    @NonNull
    @Override
    public Prompt getItemInfo(@NonNull OnboardingType type, @NonNull Prompt.Builder builder) {
        int messageResId;

        switch (type) {
            case SESAME_PERMISSION_PROMPT:
                messageResId = R.string.sesame_integration_enable;
                break;
            case SESAME_PRO_PROMOTION:
                messageResId = R.string.sesame_pro_promotion_title;
                break;
            default:
                throw new SwitchCaseException(type);
        }

        // Tapping the prompt opens the integration dialog.
        final class PromotionClickHandler extends AbstractLambda implements BinaryFunction {
            @Override
            public Object invoke(Object prompt, Object view) {
                showIntegrationDialog(true, null);
                return Unit.INSTANCE;
            }

            PromotionClickHandler() {
                super(2);
            }
        }

        return new Prompt(
                builder,
                messageResId,
                null,
                R.string.button_more,
                null,
                R.drawable.ic_sesame_24dp,
                new PromotionClickHandler());
    }

    @Override
    public void onConnect() {
        Logger.log("onConnect");
        connected = true;
    }

    @Override
    public void onDisconnect() {
        Logger.log("onDisconnect");
        connected = false;
    }

    @Override
    public void onPromoChanged(@NonNull SystemBarsEvent holder) {
        promptPermission();
        launcher.events.dispatch(OnboardingType.SESAME_PRO_PROMOTION, this);
        updateConnection();
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences preferences, @Nullable String key) {
        // A null key compares unequal to both, so it does not evict.
        boolean useShortcutCache = Intrinsics.areEqual(key, "dralalio.launcher.key.SYSTEM_STATE") ? true : Intrinsics.areEqual(key, "dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH");

        if (useShortcutCache) {
            getShortcutCache().evictAll();
        }
    }

    @Nullable
    public SesameShortcutItem shortcutFor(@NonNull SesameShortcut shortcut) {
        String id = shortcut.id;
        if (id == null) return null;

        SesameShortcutItem item = getShortcutCache().get(id);
        if (item == null) {
            item = new SesameShortcutItem(launcher, shortcut, shortcutIdSequence.incrementAndGet());
            getShortcutCache().put(shortcut.id, item);
        }
        return item;
    }

    public boolean isSesameActive() {
        // Unlike isActiveAndConnected, this uses the library-reported integration state instead of
        // the live connected flag.
        return integrationEnabled && launcher.helper.getState().purchased && SesameFrontend.getIntegrationState(context);
    }

    public void promptPermission() {
        launcher.events.dispatch(OnboardingType.SESAME_PERMISSION_PROMPT, this);
    }

    public boolean isPermissionSeen() {
        return launcher.preferences.getBoolean("dralalio.launcher.key.SESAME_PERMISSION_SEEN", false);
    }

    public boolean isActiveAndConnected() {
        return integrationEnabled && connected && launcher.helper.getState().purchased;
    }

    /**
     * sesameActive and purchased are snapshotted now, while edgeState is read only when the queued
     * dialog is built, so the two can disagree if state changes in between.
     */
    public void showIntegrationDialog(final boolean permissionEnabled, @Nullable final WeakReference<DialogHost> host) {
        final boolean sesameActive = isSesameActive();
        final Context appContext = context;
        final boolean purchased = launcher.helper.getState().purchased;

        final class DialogContent extends AbstractLambda implements UnaryFunction {
            @Override
            public Object invoke(Object o) {
                DialogBuilder.Builder builder = (DialogBuilder.Builder) o;
                builder.setTitle(R.string.pref_sesame_integration);
                builder.showHeader = true;
                Context builderContext = builder.context;
                Object lock = CompatResources.lock;
                builder.headerImage = CompatResources.Api21.getDrawable(builderContext, R.drawable.sesame_x_niagara);
                // Without the package, the dialog only explains and offers a learn-more action.
                if (edgeState.getEnabled()) {
                    CharSequence text = appContext.getText(R.string.sesame_integration_explanation);
                    SpannableStringBuilder message = new SpannableStringBuilder();
                    message.append(text);
                    message.append('\n');
                    SpannableUtils.appendSpanned(message, appContext, R.string.button_learn_more, null,
                            new OpenUrlAction(appContext, "https://help.app.example/article/20-sesame-integration"), 4);
                    // The permission and search-gesture lines appear only for purchasers when the
                    // caller asks for them.
                    if (purchased && permissionEnabled) {
                        message.append('\n');
                        message.append(appContext.getText(R.string.sesame_integration_permission));
                        message.append(' ');
                        message.append(appContext.getString(R.string.sesame_integration_search_gesture_enabled,
                                appContext.getString(R.string.pref_search_gesture)));
                    }
                    builder.message = message;
                    builder.linksClickable = true;
                    // Purchased and active gives a keep-enabled button with no action; purchased
                    // and inactive gives an enable action; unpurchased defers to content from
                    // launcher.helper.
                    if (purchased) {
                        if (sesameActive) {
                            DialogBuilder.Builder.setMessageAndButtons(builder, R.string.button_keep_enabled, 0, 0, false, null, 30);
                        } else {
                            DialogBuilder.Builder.setMessageAndButtons(builder, R.string.button_enable, 0, 0, false,
                                    new EnableAction(SesameIntegration.this, host), 14);
                        }
                    } else {
                        DialogBuilder.Builder.applyContent(builder, launcher.helper, false, false, 4);
                    }
                } else {
                    DialogBuilder.Builder.setMessageChecked(builder, R.string.sesame_integration_explanation, false, 2);
                    DialogBuilder.Builder.setMessageAndButtons(builder, R.string.button_learn_more, 0, 0, false,
                            new LearnMoreAction(appContext), 14);
                }
                // Active integrations get a disable action; otherwise keep-disabled runs
                // PermissionDialogAction with the purchase snapshot.
                if (sesameActive) {
                    builder.setNegativeButton(R.string.button_disable, new DisableAction(SesameIntegration.this, host));
                } else {
                    builder.setNegativeButton(R.string.button_keep_disabled, new PermissionDialogAction(purchased, SesameIntegration.this));
                }
                return Unit.INSTANCE;
            }

            DialogContent() {
                super(1);
            }
        }

        // Queued rather than shown, so DialogContent runs later.
        launcher.dialogManager.enqueueNewDialog(true, false, 0, new DialogContent());
    }

    public void updateConnection() {
        // Example: package enabled and purchased but permission not seen gives false; if
        // integrationEnabled was true, disconnect runs once and further calls do nothing until
        // some input changes.
        boolean newState = edgeState.getEnabled() && launcher.helper.getState().purchased && isPermissionSeen();
        if (newState != integrationEnabled) {
            integrationEnabled = newState;

            if (newState) {
                // Passes this as the completion callback, so connected is set later by onConnect,
                // not here.
                SesameFrontend.init(context, this);
            } else {
                SesameFrontend.disconnect(context);
            }
        }
    }

    @NonNull
    public LruCache<String, SesameShortcutItem> getShortcutCache() {
        // Unchecked cast of the lazily built cache.
        return (LruCache) shortcutCacheLazy.getValue();
    }

    static public final class SesameCompanion {
        public SesameCompanion(DefaultConstructorMarker marker) {
        }
    }

    static public final SesameCompanion Companion = new SesameCompanion(null);
}
