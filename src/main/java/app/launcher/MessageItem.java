/*
 * Turns the bundles of a messaging-style notification's message array into MessageItem values,
 * each holding a message's text, its time and its sender. The Companion walks the array once, in
 * order. It takes the sender from a "sender_person" parcelable on API 28 and up, and otherwise
 * from the plain "sender" name.
 */
package app.launcher;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of a messaging-style notification: its text, time and sender.
 */
public final class MessageItem {
    public static final Companion Companion = new Companion();

    public final CharSequence text;
    public final long timestamp;
    public final PersonInfo person;

    public MessageItem(CharSequence text, long timestamp, PersonInfo person) {
        this.text = text;
        this.timestamp = timestamp;
        this.person = person;
    }

    @Override
    public String toString() {
        // A null person is printed as "null", e.g. "Msg(null: hi)".
        return "Msg(" + (person == null ? null : person.name) + ": " + text + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The messages of the notification's "android.messages" array, in order. Entries that are
         * not bundles or have no text are skipped.
         */
        public List<MessageItem> fromParcelables(Parcelable[] parcelables) {
            // The input length is an upper bound, since skipped entries only make the list
            // shorter; a null array throws here.
            ArrayList<MessageItem> messages = new ArrayList<>(parcelables.length);
            for (Parcelable parcelable : parcelables) {
                if (!(parcelable instanceof Bundle)) {
                    continue;
                }
                Bundle bundle = (Bundle) parcelable;
                CharSequence text = bundle.getCharSequence("text");
                if (text == null) {
                    continue;
                }
                PersonInfo person = null;
                // The sender_person entry is only read on API 28 and up, and only when the bundle
                // has that key.
                if (Build.VERSION.SDK_INT >= 28 && bundle.containsKey("sender_person")) {
                    person = PersonInfo.fromParcelable(bundle.getParcelable("sender_person"));
                }
                // Falls back to the plain sender name when there was no person entry or it gave no
                // PersonInfo.
                if (person == null) {
                    person = PersonInfo.fromName(bundle.getCharSequence("sender"));
                }
                // A bundle without "time" gives 0 here, as Bundle.getLong does for a missing key.
                messages.add(new MessageItem(text, bundle.getLong("time"), person));
            }
            return messages;
        }
    }
}
