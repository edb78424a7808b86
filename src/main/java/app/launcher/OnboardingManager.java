/*
 * Tracks which launcher onboarding feed cards are done, as one bit per card in a long saved to
 * SharedPreferences, and supplies those cards to the feed. A set bit hides its card. shouldShow
 * and accepts decide whether a card is visible, getItemInfo builds its Prompt with text, button,
 * icon and click action, and typeForFlag maps a bit back to its OnboardingType through
 * flagEntries. Several click actions open a dialog or another component, and some then call
 * setFlag, which saves the new mask and passes the changed type to actionDispatcher. The
 * constructor dispatches the default cards and then listens for billing state, so the calendar and
 * weather cards, which need the pro unlock, are dispatched again on every change.
 */
package app.launcher;

import kotlin.text.StringsKt;

import android.util.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.util.SwitchCaseException;

import java.util.List;

public final class OnboardingManager implements AppItemSource, DialogBuilderHelper.StateListener, KoinComponent {

    /** Resolves the feed actions' dependencies from the root scope, as a prompt has no scope of its own. */
    private static final KoinComponent FEED_KOIN = new KoinComponent() {
        @Override
        public Koin getKoin() {
            return KoinComponent.DefaultImpls.getKoin(this);
        }
    };

    /**
     * Field initializers run in declaration order before the constructor body, so prefs,
     * actionDispatcher and onboardingSettings are resolved as soon as the manager is created. The
     * class is final and not a KoinScopeComponent, so the instanceof test is false and the root
     * scope always supplies them.
     */
    public final SharedPreferences prefs = (SharedPreferences) ((Object) this instanceof KoinScopeComponent
            ? ((KoinScopeComponent) (Object) this).getScope()
            : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
    public final ActionDispatcher actionDispatcher = (ActionDispatcher) ((Object) this instanceof KoinScopeComponent
            ? ((KoinScopeComponent) (Object) this).getScope()
            : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(ActionDispatcher.class), null, null);
    public final DialogBuilderHelper onboardingSettings = (DialogBuilderHelper) ((Object) this instanceof KoinScopeComponent
            ? ((KoinScopeComponent) (Object) this).getScope()
            : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null);
    /**
     * Resolved on the first getValue call, not at construction. The constructor first reads it for
     * the wellbeing opt-in check, and BundleAction reads the remote bundle flags from it.
     */
    public final ValueHolder preferencesLazy = LazyFactory.create(1, () -> {
        return (Preferences2) ((Object) this instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) this).getScope()
                : getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Preferences2.class), null, null);
    });

    /**
     * Shows the left-alphabet dialog, then marks bit 32 done, so the card hides and setFlag
     * reports LEFT_ALPHABET_ONBOARDING to the dispatcher.
     */
    private final class LeftAlphabetAction extends Lambda<Object> implements Function2<Prompt, View, Object> {
        @Override
        public Object invoke(Prompt feedItem, View view) {
            getDialogManager(OnboardingManager.this).enqueueNewDialog(true, false, 0, AlphaPromoSend.INSTANCE);
            setFlag(32L, true);
            return Unit.INSTANCE;
        }

        public LeftAlphabetAction() {
            // The 2 passed to Lambda is the arity, matching invoke's two parameters (prompt,
            // view), as in every card handler here.
            super(2);
        }
    }

    /**
     * Only marks bit 256 done; this card opens no further screen.
     */
    private final class FamiliarizeAction extends Lambda<Object> implements Function2<Prompt, View, Object> {
        @Override
        public Object invoke(Prompt feedItem, View view) {
            setFlag(256L, true);
            return Unit.INSTANCE;
        }

        public FamiliarizeAction() {
            super(2);
        }
    }

    /**
     * Same pattern as LeftAlphabetAction but for the settings tip: the dialog is queued before bit
     * 512 is set.
     */
    private final class SettingsAction extends Lambda<Object> implements Function2<Prompt, View, Object> {
        @Override
        public Object invoke(Prompt feedItem, View view) {
            getDialogManager(OnboardingManager.this).enqueueNewDialog(true, false, 0, SettingsInfoAction.INSTANCE);
            setFlag(512L, true);
            return Unit.INSTANCE;
        }

        public SettingsAction() {
            super(2);
        }
    }

    /**
     * Lazily resolved and reached through the static getDialogManager, so the inner action classes
     * share one instance.
     */
    public final ValueHolder dialogManagerLazy = LazyFactory.create(1, () -> {
        return (DialogManager) ((Object) this instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) this).getScope()
                : getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null);
    });

    /**
     * Resolved on first use; in this class only BundleAction logs through it.
     */
    public final ValueHolder analyticsManagerLazy = LazyFactory.create(1, () -> {
        return (AnalyticsManager) ((Object) this instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) this).getScope()
                : getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(AnalyticsManager.class), null, null);
    });

    /**
     * Opens the gesture-navigation dialog without calling setFlag, so this click alone leaves bit
     * 4096 clear and does not hide the card.
     */
    private final class GestureNavAction extends Lambda<Object> implements Function2<Prompt, View, Object> {
        @Override
        public Object invoke(Prompt feedItem, View view) {
            getDialogManager(OnboardingManager.this).enqueueNewDialog(true, false, 0, new DialogListener(OnboardingManager.this));
            return Unit.INSTANCE;
        }

        public GestureNavAction() {
            super(2);
        }
    }

    /**
     * Static actions have no outer instance, so they resolve their target through FEED_KOIN. This
     * one calls no setFlag, so clicking leaves the card's bit unchanged.
     */
    private static final class WeatherAction extends Lambda<Object> implements Function2<Prompt, View, Object> {
        public static final WeatherAction INSTANCE = new WeatherAction();

        @Override
        public Object invoke(Prompt feedItem, View view) {
            KoinComponent component = FEED_KOIN;
            ((WeatherPrefs) (component instanceof KoinScopeComponent
                    ? ((KoinScopeComponent) component).getScope()
                    : component.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(WeatherPrefs.class), null, null)).showWeatherDialog();
            return Unit.INSTANCE;
        }

        public WeatherAction() {
            super(2);
        }
    }

    /**
     * Asks CalendarEvents for the calendar permission; like WeatherAction, it leaves bit 1
     * untouched.
     */
    private static final class CalendarEventsAction extends Lambda<Object> implements Function2<Prompt, View, Object> {
        public static final CalendarEventsAction INSTANCE = new CalendarEventsAction();

        @Override
        public Object invoke(Prompt feedItem, View view) {
            KoinComponent component = FEED_KOIN;
            ((CalendarEvents) (component instanceof KoinScopeComponent
                    ? ((KoinScopeComponent) component).getScope()
                    : component.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(CalendarEvents.class), null, null)).requestCalendarPermission();
            return Unit.INSTANCE;
        }

        public CalendarEventsAction() {
            super(2);
        }
    }

    private static final class WellbeingResearchAction extends Lambda<Object> implements Function2<Prompt, View, Object> {
        public static final WellbeingResearchAction INSTANCE = new WellbeingResearchAction();

        @Override
        public Object invoke(Prompt feedItem, View view) {
            KoinComponent component = FEED_KOIN;
            // ActionScope comes from the root scope. Its own dialogManager queues the research
            // dialog, built from its usageReportController and a DialogContext wrapping it.
            ActionScope viewModel = (ActionScope) (component instanceof KoinScopeComponent
                    ? ((KoinScopeComponent) component).getScope()
                    : component.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(ActionScope.class), null, null);
            DialogContext vmContext = new DialogContext(viewModel);
            viewModel.dialogManager.enqueueDialog(
                    false,
                    new ResearchDialogListener(true, viewModel.usageReportController, vmContext));
            return Unit.INSTANCE;
        }

        public WellbeingResearchAction() {
            super(2);
        }
    }

    /**
     * Bit values match flagEntries; a set bit means the card is done. After the constructor loads
     * it from FLAG_KEY, setFlag is the only method here that writes it.
     */
    public long onboardingFlags;
    /**
     * Each entry pairs a single-bit flag with its card type. Lookups scan in order and take the
     * first match, so a multi-bit value such as 3 finds no entry, and typeForFlag then throws. Bit
     * 2 has no entry.
     */
    public final List<Pair<Long, OnboardingType>> flagEntries = CollectionsKt.listOf(
            new Pair<>(1L, OnboardingType.PRO_ONBOARDING_CALENDAR),
            new Pair<>(4L, OnboardingType.PRO_PROMOTION),
            new Pair<>(8L, OnboardingType.HIDE_APPS_ONBOARDING),
            new Pair<>(16L, OnboardingType.NOTIFICATION_ONBOARDING),
            new Pair<>(32L, OnboardingType.LEFT_ALPHABET_ONBOARDING),
            new Pair<>(64L, OnboardingType.ONBOARDING_BUNDLE),
            new Pair<>(128L, OnboardingType.SEARCH_GESTURE_CHANGED),
            new Pair<>(256L, OnboardingType.FAMILIARIZE_ONBOARDING),
            new Pair<>(512L, OnboardingType.SETTINGS_ONBOARDING),
            new Pair<>(1024L, OnboardingType.PRO_ONBOARDING_WEATHER),
            new Pair<>(2048L, OnboardingType.WELLBEING_ANALYTICS_OPT_IN),
            new Pair<>(4096L, OnboardingType.XIAOMI_FULL_SCREEN_GESTURES_MIUI_12)
    );

    public OnboardingManager() {
        // With no stored value, 3000 has bits 8, 16, 32, 128, 256, 512 and 2048 set. That is the
        // default mask 3064 minus the bundle bit 64, so of those cards only the bundle starts
        // open.
        onboardingFlags = prefs.getLong(FLAG_KEY, 3000L);
        onboardingSettings.getState();

        // Onboarding items offered by default
        long flag = 3064L;

        // areEqual treats a null result as not true. A true value clears bit 2048 (-2049 is
        // ~2048), turning 3064 into 1016, so the wellbeing opt-in is neither required nor
        // dispatched.
        if (Intrinsics.areEqual(((Preferences2) preferencesLazy.getValue()).getBoolean("disable_wellbeing_opt_in_prompt"), true)) {
            flag &= -2049;
        }

        // Xiaomi devices on API 30 or later whose incremental build starts with "V12." add bit
        // 4096, e.g. 3064 becomes 7160. The manufacturer test ignores case; the version prefix is
        // case-sensitive.
        if (StringsKt.equals(Build.MANUFACTURER, "xiaomi", true)
                && ApiLevels.isAtLeastApi30
                && StringsKt.startsWith(Build.VERSION.INCREMENTAL, "V12.", false)) {
            flag |= 4096;
        }

        // Dispatch happens only when at least one mask bit is still clear; if every bit is already
        // set, nothing is announced at startup.
        boolean isFlagsSet = (onboardingFlags & flag) == flag;

        if (!isFlagsSet) {
            // Walks bits from the lowest and stops once a bit exceeds the mask. With mask 3064 and
            // fresh flags 3000, it dispatches 8, 16, 32, 64, 128, 256, 512 and 2048 in that order,
            // including bits already set. Every mask bit has an entry, so typeForFlag does not
            // throw here.
            for (int i = 0; i < 64; i++) {
                long current = 1L << i;
                if (current > flag) break;
                if ((current & flag) == current) {
                    actionDispatcher.dispatch(typeForFlag(current), this);
                }
            }
        }

        // Registered after the startup dispatch; from then on each billing state change runs
        // registerDefaults.
        onboardingSettings.addStateListener(this, false);
    }

    /**
     * SharedPreferences key under which onboardingFlags is stored as a long.
     */
    private static final String FLAG_KEY = "dralalio.launcher.key.ONBOARDING_FLAGS";

    public final void setFlag(long flag, boolean isSet) {
        // Reads as ((flags & flag) == flag) == isSet. Example: flags 3000 and setFlag(32, true)
        // gives 32 == 32, true == true, so it returns without writing or dispatching. When
        // clearing, it also returns whenever not every bit of flag is set.
        if ((onboardingFlags & flag) == flag == isSet) return;
        long flags;
        if (isSet) {
            flags = onboardingFlags | flag;
        } else {
            flags = onboardingFlags & ~flag;
        }
        onboardingFlags = flags;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(FLAG_KEY, this.onboardingFlags);
        // apply writes in the background, but the field already holds the new value, so later
        // shouldShow calls see it at once.
        edit.apply();
        // typeForFlag throws for values without an entry, such as multi-bit masks, so for those
        // the change is saved but nothing is dispatched.
        try {
            actionDispatcher.dispatch(typeForFlag(flag), this);
        } catch (SwitchCaseException e) {
            // flags without an onboarding type are not dispatched
        }
    }

    public final boolean shouldShow(long flag) {
        boolean isFlagSet = (onboardingFlags & flag) == flag;
        if (isFlagSet) return false;
        // calendar and weather items have an extra condition
        if ((flag & 0x401L) == 0L) return true;
        // Reached only for a clear calendar (1) or weather (1024) bit. Example: shouldShow(1024)
        // with bit 1024 clear returns getProUnlocked, while shouldShow(16) with bit 16 clear
        // returned true above.
        return onboardingSettings.getState().getProUnlocked();
    }

    /**
     * Static so the inner action classes, which hold only the outer reference, can reach the
     * shared lazily resolved DialogManager.
     */
    public static final DialogManager getDialogManager(OnboardingManager manager) {
        return (DialogManager) manager.dialogManagerLazy.getValue();
    }

    /**
     * Takes the first flagEntries match for type; a type with no entry throws SwitchCaseException,
     * otherwise shouldShow decides.
     */
    @Override
    public boolean accepts(OnboardingType type) {
        Long flag = flagEntries.stream().filter(it -> it.second == type).map(it -> {
            return it.first;
        }).findFirst().orElse(null);

        if (flag == null) throw new SwitchCaseException(type);
        return shouldShow(flag);
    }

    /**
     * Maps each card type to its message, button and icon resources and a click handler. Handlers
     * bound to this manager are created anew on each call; the static ones are shared singletons.
     * Types with no case, such as PRO_PROMOTION, reach default and throw SwitchCaseException.
     */
    @Override
    public Prompt getItemInfo(OnboardingType feedItemType, Prompt.Builder model) {
        int textResId;
        int buttonText;
        int iconResId;
        Function2 onClickListener;

        switch (feedItemType) {
            case ONBOARDING_BUNDLE:
                textResId = R.string.onboarding_bundle;
                buttonText = R.string.button_show_me_how;
                iconResId = R.drawable.ic_light_bulb_24dp;
                onClickListener = new OnboardingManager.BundleAction();
                break;
            case SEARCH_GESTURE_CHANGED:
                textResId = R.string.pref_search_gesture_change_message;
                buttonText = R.string.button_great;
                iconResId = R.drawable.ic_gesture_swipe_up;
                onClickListener = new OnboardingManager.GestureAction();
                break;
            case NOTIFICATION_ONBOARDING:
                textResId = R.string.notification_onboarding_title;
                buttonText = R.string.button_enable;
                iconResId = R.drawable.ic_message_24dp;
                onClickListener = NotificationAction.INSTANCE;
                break;
            case HIDE_APPS_ONBOARDING:
                textResId = R.string.hide_apps_optimize_app_list;
                buttonText = R.string.button_sure;
                iconResId = R.drawable.ic_clean_up_24dp;
                onClickListener = HideAppsAction.INSTANCE;
                break;
            case LEFT_ALPHABET_ONBOARDING:
                textResId = R.string.left_alphabet_onboarding_message;
                buttonText = R.string.button_okay;
                iconResId = R.drawable.ic_arrow_back_24dp;
                onClickListener = new LeftAlphabetAction();
                break;
            case FAMILIARIZE_ONBOARDING:
                textResId = R.string.familiarize_onboarding_message;
                buttonText = R.string.button_alright;
                iconResId = R.drawable.ic_trending_up_24dp;
                onClickListener = new FamiliarizeAction();
                break;
            case SETTINGS_ONBOARDING:
                textResId = R.string.settings_onboarding_message;
                buttonText = R.string.button_great;
                iconResId = R.drawable.settings_gear;
                onClickListener = new SettingsAction();
                break;
            case XIAOMI_FULL_SCREEN_GESTURES_MIUI_12:
                textResId = R.string.dialog_xiaomi_gesture_navigation_summary;
                buttonText = R.string.button_more;
                iconResId = R.drawable.ic_gesture_swipe_up;
                onClickListener = new GestureNavAction();
                break;
            case PRO_ONBOARDING_WEATHER:
                textResId = R.string.weather_enable_prompt;
                buttonText = R.string.button_show_me_how;
                iconResId = R.drawable.ic_sun_24dp;
                onClickListener = WeatherAction.INSTANCE;
                break;
            case PRO_ONBOARDING_CALENDAR:
                textResId = R.string.pref_calendar_home_events_explanation;
                buttonText = R.string.button_more;
                iconResId = R.drawable.ic_event_24dp;
                onClickListener = CalendarEventsAction.INSTANCE;
                break;
            case WELLBEING_ANALYTICS_OPT_IN:
                textResId = R.string.wellbeing_research_opt_in;
                buttonText = R.string.button_more;
                iconResId = R.drawable.ic_volunteer_activism;
                onClickListener = WellbeingResearchAction.INSTANCE;
                break;
            default:
                throw new SwitchCaseException(feedItemType);
        }

        // Builds the Prompt around the caller's model, leaving its two other optional slots null.
        return new Prompt(model, textResId, null, buttonText, null, iconResId, onClickListener);
    }

    /**
     * Matches the whole value against the entry keys, so only listed single bits resolve. Example:
     * 64 gives ONBOARDING_BUNDLE, while 2 or 1025 throw SwitchCaseException with the number as
     * text.
     */
    public final OnboardingType typeForFlag(long flag) {
        OnboardingType onboardingType = flagEntries.stream().filter(it -> it.first == flag).map(it -> {
            return it.second;
        }).findFirst().orElse(null);

        if (onboardingType == null) {
            throw new SwitchCaseException(String.valueOf(flag));
        } else {
            return onboardingType;
        }
    }

    /**
     * Calls onBackPressed on the root-scope BackHandler; it leaves bit 8 unchanged.
     */
    private static final class HideAppsAction extends Lambda<Object> implements Function2<Prompt, View, Object> {
        public static final OnboardingManager.HideAppsAction INSTANCE = new OnboardingManager.HideAppsAction();

        @Override
        public Object invoke(Prompt feedItem, View feedViewHolder) {
            KoinComponent component = FEED_KOIN;
            ((BackHandler) (component instanceof KoinScopeComponent
                    ? ((KoinScopeComponent) component).getScope()
                    : component.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(BackHandler.class), null, null)).onBackPressed();
            return Unit.INSTANCE;
        }

        public HideAppsAction() {
            super(2);
        }
    }

    /**
     * Opens the notification onboarding dialog from the root-scope NotificationSettings; bit 16 is
     * not set here.
     */
    private static final class NotificationAction extends Lambda<Object> implements Function2<Prompt, View, Object> {
        public static final OnboardingManager.NotificationAction INSTANCE = new OnboardingManager.NotificationAction();

        @Override
        public Object invoke(Prompt feedItem, View feedViewHolder) {
            KoinComponent component = FEED_KOIN;
            ((NotificationSettings) (component instanceof KoinScopeComponent
                    ? ((KoinScopeComponent) component).getScope()
                    : component.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(NotificationSettings.class), null, null)).showOnboardingDialog();
            return Unit.INSTANCE;
        }

        public NotificationAction() {
            super(2);
        }
    }

    private final class BundleAction extends Lambda<Object> implements Function2<Prompt, View, Object> {
    	@Override
        public Object invoke(Prompt feedItem, View feedViewHolder) {
            // Bit 64 is set first, so the bundle card is hidden and dispatched before any tip it
            // opens.
            setFlag(64L, true);
            ((AnalyticsManager) analyticsManagerLazy.getValue()).logEvent("onboarding_open_bundle", new Bundle());
            Long bundleState = ((Preferences2) preferencesLazy.getValue()).getLong("onboarding_bundle_flags");
            // With no remote value, 56 (8 | 16 | 32) selects the hide-apps, notification and
            // left-alphabet tips.
            long flags = bundleState == null ? 56L : bundleState;
            // The bundle may hold the tips of bits 8, 16, 32, 256 and 512 (824); the remote flags
            // pick which of them open.
            BundleRequest request = new BundleRequest(flags, OnboardingManager.this);
            // Bits double from 1 to 512 and the loop stops at 1024, which exceeds 824. Only 8, 16,
            // 32, 256 and 512 pass the test, and they are invoked in that ascending order.
            for (long bit = 1L; bit <= 824L; bit <<= 1) {
                if ((824L & bit) == bit) {
                    request.invoke(bit);
                }
            }
            return Unit.INSTANCE;
        }

        public BundleAction() {
            super(2);
        }
    }

    /**
     * Acknowledges the changed search gesture by setting bit 128; no dialog follows.
     */
    private final class GestureAction extends Lambda<Object> implements Function2<Prompt, View, Object> {
        @Override
        public Object invoke(Prompt feedItem, View view) {
            setFlag(128L, true);
            return Unit.INSTANCE;
        }

        public GestureAction() {
            super(2);
        }
    }

    /**
     * Runs for each billing state change once the constructor has registered this listener.
     */
    @Override
    public void onStateChanged(BillingState state) {
        registerDefaults(state);
    }

    /**
     * Dispatches PRO_ONBOARDING_CALENDAR (1), then PRO_ONBOARDING_WEATHER (1024), whatever their
     * bits hold, because their visibility depends on getProUnlocked. The event itself is not read;
     * shouldShow reads the current state.
     */
    public void registerDefaults(BillingState event) {
        // calendar and weather onboarding items
        long flag = 1025L;
        for (int i = 0; i < 64; i++) {
            long current = 1L << i;
            if (current > flag) break;
            if ((current & flag) == current) {
                long value = Long.valueOf(current);
                actionDispatcher.dispatch(typeForFlag(value), this);
            }
        }
    }

    /**
     * The Koin instance behind the lazy initializers' scope lookups, taken from the library's
     * default implementation.
     */
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /** Sets or clears onboarding {@code flag} so its card is not offered again (see setFlag). */
    public final void preferNotTo(long flag, boolean isSet) {
        setFlag(flag, isSet);
    }
}
