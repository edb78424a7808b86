/*
 * A preference screen is assembled through ScreenBuilder, which checks keys as items are added.
 * Then build() opens the shared preferences and hands the builder to the PreferenceScreen
 * constructor. The constructor copies the builder's display fields and attaches each item. Each
 * item gets this screen, its list position and the screen's SharedPreferences before its
 * onAttached hook runs. Screens compare equal by key and item list.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleEventObserver;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PreferenceScreen extends PreferenceItem {
    /**
     * Shared by every attached item; null when the builder had no context.
     */
    public final SharedPreferences screenSharedPreferences;
    public final List<PreferenceItem> preferences;
    public final List<LifecycleEventObserver> observers;
    public final boolean useCustomDivider;
    public final boolean keepState;
    public PreferencesAdapter adapter;

    /**
     * Throws IllegalStateException if any item already belongs to a screen, so an item can sit on
     * only one screen; items before the failing one stay attached.
     */
    public PreferenceScreen(ScreenBuilder builder, DefaultConstructorMarker marker) {
        super(builder.key);
        this.screenSharedPreferences = builder.sharedPreferences;
        this.preferences = builder.preferenceList;
        this.observers = builder.observers;
        keepState = builder.keepState;
        // Copied from the builder's dividerEnabled flag, which starts as false.
        useCustomDivider = builder.dividerEnabled;
        title = builder.title;
        titleRes = builder.titleRes;
        summaryRes = builder.summaryRes;
        icon = builder.icon;
        iconRes = builder.iconRes;
        subScreenMessage = builder.subScreenMessage;
        enabled = builder.enabled;
        visible = builder.visible;
        order = builder.order;
        dependency = builder.dependency;
        summary = builder.summary;
        fragment = builder.fragment;
        layoutResource = builder.layoutResource;
        widgetLayout = builder.widgetLayout;
        parent = builder.parent;
        int lastIndex = preferences.size() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            PreferenceItem preference = preferences.get(i);
            boolean unattachedPreference = preference.screen == null;
            if (!unattachedPreference) {
                throw new IllegalStateException("Preference was already attached to a screen!".toString());
            }
            preference.screen = this;
            // index equals the item's position in preferences, e.g. the third item gets 2.
            preference.index = i;
            preference.sharedPreferences = screenSharedPreferences;
            // Called last so the hook sees screen, index and sharedPreferences already set.
            preference.onAttached();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Null gives false and the same reference gives true; any other object must be exactly
        // PreferenceScreen before key and items are compared.
        if (o == null || this == o) {
            return o == this;
        } else if (!Intrinsics.areEqual(PreferenceScreen.class, o.getClass())) {
            return false;
        } else {
            PreferenceScreen other = (PreferenceScreen) o;
            return Intrinsics.areEqual(key, other.key)
                    && Intrinsics.areEqual(preferences, other.preferences);
        }
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal screens hash alike; key
        // must be non-null here.
        int result = key.hashCode();
        result = 31 * result + preferences.hashCode();
        return result;
    }

    /**
     * Mutable collector. Added items form the screen's preferences list in insertion order. Keyed
     * items are also indexed for duplicate checks, and lifecycle observers are gathered
     * separately.
     */
    public static final class ScreenBuilder extends PreferenceItem {
        public final HashMap<String, PreferenceItem> preferencesByKey;
        public final ArrayList<PreferenceItem> preferenceList;
        public final ArrayList<LifecycleEventObserver> observers;
        public boolean autoGenerateKeys;
        public SharedPreferences sharedPreferences;
        public boolean keepState;
        public String sharedPrefsName;

        public Context context;

        public ScreenBuilder(Context context, String key) {
            super(key);
            this.context = context;
            preferencesByKey = new HashMap<>();
            preferenceList = new ArrayList<>();
            observers = new ArrayList<>();
            String packageName = context == null ? null : context.getPackageName();
            // Without a context the file name falls back to package_preferences.
            sharedPrefsName = Intrinsics.stringPlus(packageName == null ? "package" : packageName, "_preferences");
            autoGenerateKeys = true;
        }

        public final PreferenceScreen build() {
            // Call once: build clears context, so a second call gets null shared preferences, and
            // attaching the same items again would throw.
            sharedPreferences = context == null ? null : context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            context = null;
            return new PreferenceScreen(this, null);
        }

        public void addPreference(PreferenceItem preference) {
            String preferenceKey = preference.key;
            // The key root is reserved; adding it throws, with the text supplied by
            // RootKeyMessage.
            if (Intrinsics.areEqual(preferenceKey, "root")) {
                ValueHolder message = LazyFactory.create(1, RootKeyMessage.INSTANCE);
                throw new UnsupportedOperationException((String) message.getValue());
            }
            // An empty key is allowed only for a nested PreferenceScreen, and such items skip the
            // key map, so several may coexist.
            if (preferenceKey.length() == 0 && !(preference instanceof PreferenceScreen)) {
                throw new UnsupportedOperationException("Preference key may not be empty!");
            }
            if (preferenceKey.length() > 0 && preferencesByKey.put(preferenceKey, preference) != null) {
                throw new UnsupportedOperationException("A preference with this key is already in the screen!");
            }
            preferenceList.add(preference);
            // Lifecycle-observing items are also listed in observers, which the built screen
            // keeps.
            if (preference instanceof LifecycleEventObserver) {
                observers.add((LifecycleEventObserver) preference);
            }
        }

        // ---- How the built screen is drawn (AdvancedScreen sets them) ----
        /** Whether the screen's list is drawn over the window without a background of its own. */
        public boolean isTransparent = true;
        /** Whether a divider is drawn between the screen's rows. */
        public boolean dividerEnabled;

        /** Whether the screen's items are offered by the settings search. */
        public boolean searchable = true;

        /** Adds an item to the screen, as addPreference does. */
        public final void add(PreferenceItem preference) {
            addPreference(preference);
        }
    }
}
