package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import java.util.Locale;

/**
 * Intents as the launcher starts them: from outside any task, towards the Play Store or a system
 * settings screen.
 */
public final class IntentUtils {
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    private static final String EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key";
    private static final String EXTRA_SHOW_FRAGMENT_ARGS = ":settings:show_fragment_args";

    private IntentUtils() {}

    /**
     * Starts the intent's activity in a task of its own, as the launcher is not the task the user
     * goes to; with clearTask that task is emptied first.
     */
    public static Intent addLaunchFlags(Intent intent, boolean clearTask) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * Opens the store page of packageName, in the Play Store when it is installed and otherwise in
     * whichever app handles market links.
     */
    public static Intent createPlayStoreIntent(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            intent.setPackage(PLAY_STORE_PACKAGE);
        } catch (PackageManager.NameNotFoundException e) {
            // No Play Store: any market app may answer.
        }
        return intent;
    }

    /**
     * Makes the settings screen the intent opens scroll to and highlight the preference key.
     */
    public static Intent putSettingKey(Intent intent, String key) {
        Bundle args = new Bundle();
        args.putString(EXTRA_FRAGMENT_ARG_KEY, key);
        intent.putExtra(EXTRA_FRAGMENT_ARG_KEY, key);
        intent.putExtra(EXTRA_SHOW_FRAGMENT_ARGS, args);
        return intent;
    }

    /**
     * Switches resources to locale, for strings and layout direction alike.
     */
    @SuppressWarnings("deprecation")
    public static void setLocale(Resources resources, Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
