package app.launcher;

/** What a notification says: its title and its text (the long text when it has one). */
public final class NotificationContent {
    public final CharSequence title;
    public final CharSequence text;

    public NotificationContent(CharSequence title, CharSequence text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public String toString() {
        return "NotificationContent(title=" + title + ", text=" + text + ')';
    }
}
