package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Saves files the user keeps, such as screenshots, into the shared Pictures folder: through
 * MediaStore from API 29, as a file in the public Pictures directory before that.
 */
public final class FileStore {
    public final Context context;

    public FileStore(Context context) {
        this.context = context;
    }

    /**
     * The public Pictures directory that files go to before API 29.
     */
    public final File storageDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Creates the file named fileName and hands its stream to writer, which writes the content.
     */
    public static void save(FileStore store, String fileName, Function1<? super OutputStream, Unit> writer) throws IOException {
        if (ApiLevels.isAtLeastApi29) {
            ContentResolver resolver = store.context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(fileName));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("Could not create " + fileName);
            }
            try (OutputStream output = resolver.openOutputStream(uri)) {
                if (output == null) {
                    throw new IOException("Could not open " + uri);
                }
                writer.invoke(output);
            }
        } else {
            File dir = store.storageDir();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Could not create " + dir);
            }
            try (OutputStream output = new FileOutputStream(new File(dir, fileName))) {
                writer.invoke(output);
            }
        }
    }
}
