package app.launcher;

import android.content.ContentResolver;
import android.net.Uri;

/** Where a content provider of configuration values is read: its resolver and its uri. */
public final class ContentConfigLoader {
    /** The columns read from each row: the key, then the value. */
    public static final String[] PROJECTION = {"key", "value"};

    public final ContentResolver contentResolver;
    public final Uri uri;

    public ContentConfigLoader(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }
}
