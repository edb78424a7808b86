package app.launcher;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * On-disk store of the downloaded asset packs: one folder per pack under files/assetpacks, each
 * holding one folder per version, named by its number. cacheLimit is the version whose packs are
 * kept when stale packs are removed.
 */
public final class OkHttpClientType {
    public final File root;
    public final AtomicInteger cacheLimit;

    public OkHttpClientType(Context context, AtomicInteger cacheLimit) {
        this.root = new File(context.getFilesDir(), "assetpacks");
        this.cacheLimit = cacheLimit;
    }

    /** The pack folders; empty when nothing was downloaded yet. */
    public final List<File> listCacheFiles() {
        ArrayList<File> packs = new ArrayList<>();
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    packs.add(file);
                }
            }
        }
        return packs;
    }

    /** The highest version held in a pack folder, or -1 when it holds none. */
    public static int fileAge(File pack) {
        int newest = -1;
        File[] versions = pack.listFiles();
        if (versions != null) {
            for (File version : versions) {
                if (!version.isDirectory()) {
                    continue;
                }
                try {
                    newest = Math.max(newest, Integer.parseInt(version.getName()));
                } catch (NumberFormatException ignored) {
                    // folders that are not version numbers don't count
                }
            }
        }
        return newest;
    }

    /** Deletes the file, or the folder with everything in it; true when it is gone. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
