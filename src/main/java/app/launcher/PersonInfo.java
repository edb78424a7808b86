package app.launcher;

import android.app.Person;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.graphics.drawable.IconCompat;

/**
 * A person in a messaging notification: the key that tells people apart, the name shown, and the
 * icon if the app gave one.
 */
public final class PersonInfo {
    public final String key;
    public final CharSequence name;
    public final IconCompat icon;

    public PersonInfo(String key, CharSequence name, IconCompat icon) {
        this.key = key;
        this.name = name;
        this.icon = icon;
    }

    /** The person of a platform Person parcelable (API 28+), or null for anything else. */
    public static PersonInfo fromParcelable(Parcelable parcelable) {
        if (Build.VERSION.SDK_INT >= 28 && parcelable instanceof Person) {
            Person person = (Person) parcelable;
            IconCompat icon = person.getIcon() == null ? null : IconCompat.createFromIcon(person.getIcon());
            return new PersonInfo(person.getKey(), person.getName(), icon);
        }
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            return new PersonInfo(bundle.getString("key"), bundle.getCharSequence("name"), null);
        }
        return null;
    }

    /** A person known only by name, as older notifications give the sender. */
    public static PersonInfo fromName(CharSequence name) {
        return name == null ? null : new PersonInfo(null, name, null);
    }
}
