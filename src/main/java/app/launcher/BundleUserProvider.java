package app.launcher;

import android.os.Build;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;

/**
 * The device user as a messaging notification's extras name them: the messaging user person on
 * API 28+, else the self display name; null when the extras hold neither.
 */
public final class BundleUserProvider implements Function0<PersonInfo> {
    public final Bundle extras;

    public BundleUserProvider(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public PersonInfo invoke() {
        if (Build.VERSION.SDK_INT >= 28) {
            PersonInfo user = PersonInfo.fromParcelable(extras.getParcelable("android.messagingUser"));
            if (user != null) {
                return user;
            }
        }
        return PersonInfo.fromName(extras.getCharSequence("android.selfDisplayName"));
    }
}
