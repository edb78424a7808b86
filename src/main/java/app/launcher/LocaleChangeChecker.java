/*
 * Detects whether the device's locale list or SDK level has changed since a snapshot was last
 * saved in SharedPreferences. The constructor resolves a Context and SharedPreferences from Koin,
 * then builds a tag from the current locales and SDK_INT. isStateChanged compares that tag with
 * the string stored under the SYSTEM_STATE key, and saveState writes the tag only when the two
 * differ. Separately, the companion stamps the current time under the last-updated-DB key.
 */
package app.launcher;

import org.koin.core.scope.Scope;

import org.koin.core.Koin;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;

import android.content.SharedPreferences;
import android.os.Build;

import java.util.Locale;

public final class LocaleChangeChecker implements KoinComponent {
    public static final TrackerCompanion Companion = new TrackerCompanion(null);
    public final android.content.Context context;
    public final android.content.SharedPreferences preferences;
    public final java.lang.String localeSdkTag;

    public LocaleChangeChecker() {
        // Uses this object's own scope if it is a ScopeProvider, otherwise Koin's root scope. The
        // same choice is repeated below for the preferences lookup.
        Scope scope = (Object) this instanceof ScopeProvider ? ((ScopeProvider) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope();
        this.context = (android.content.Context) scope.get(Reflection.getOrCreateKotlinClass(android.content.Context.class), null, null);
        Scope scope2 = (Object) this instanceof ScopeProvider ? ((ScopeProvider) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope();
        this.preferences = (android.content.SharedPreferences) scope2.get(Reflection.getOrCreateKotlinClass(android.content.SharedPreferences.class), null, null);
        String str;
        // Example: locales en-US,fr-FR on SDK 33 give the tag "en-US,fr-FR-33-1". Otherwise only
        // the default locale's toString form is used.
        if (ApiLevels.isAtLeastApi24) {
            str = this.context.getResources().getConfiguration().getLocales().toLanguageTags();
        } else {
            str = Locale.getDefault().toString();
        }
        // Locale tags and SDK level; a different value means the system state changed
        this.localeSdkTag = str + "-" + Build.VERSION.SDK_INT + "-1";
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final boolean isStateChanged() {
        // With nothing stored, the result is null, which never equals the non-null tag, so a first
        // run reports a change.
        return !Intrinsics.areEqual(this.localeSdkTag, this.preferences.getString("dralalio.launcher.key.SYSTEM_STATE", null));
    }

    public final void saveState() {
        if (!isStateChanged()) {
            return;
        }
        android.content.SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("dralalio.launcher.key.SYSTEM_STATE", this.localeSdkTag);
        editor.apply();
    }

    public static final class TrackerCompanion {
        public TrackerCompanion(DefaultConstructorMarker mathUtils) {
        }

        public final long recordUpdateTime(SharedPreferences sharedPreferences) {
            long currentTime = System.currentTimeMillis();
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", currentTime);
            edit.apply();
            // Returns the same millisecond timestamp that was written.
            return currentTime;
        }
    }
}
