/*
 * Builds Typeface objects from font resources or input streams by copying the bytes into a
 * temporary file and loading from that file. It also picks, from a set of variants, the one
 * closest to a requested style. After each load attempt the temp file is deleted, whether the load
 * worked or not. fontEntries is a concurrent map from long keys to parsed font family file
 * entries.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class FontLoader {
    @SuppressLint({"BanConcurrentHashMap"})
    public ConcurrentHashMap<Long, androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry> fontEntries = new ConcurrentHashMap<>();

    /**
     * Style bit 1 asks for bold (weight 700, otherwise 400) and bit 2 asks for italic. Example:
     * style 3 wants a 700 italic; a 600 italic variant scores 200 and a 700 upright variant scores
     * 1, so the upright one wins. Only a strictly smaller score replaces best, so on a tie the
     * earliest variant stays. An empty array returns null.
     */
    public FontVariant findBestMatch(FontVariant[] variants, int style) {
        int weight = 400;
        if ((style & 1) != 0) {
            weight = 700;
        }
        boolean italic = (style & 2) != 0;
        FontVariant best = null;
        int bestDist = Integer.MAX_VALUE;
        for (FontVariant variant : variants) {
            // Weight difference counts double, a slant mismatch adds one
            int dist = Math.abs(variant.weight - weight) * 2;
            if (variant.italic != italic) {
                dist++;
            }
            if (best == null || bestDist > dist) {
                best = variant;
                bestDist = dist;
            }
        }
        return best;
    }

    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontVariant[] variants, int style) {
        throw null;
    }

    public Typeface createFromFontEntry(Context context, androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int id) {
        throw null;
    }

    /**
     * Copies the resource with this id into a temp file and loads it. Returns null if no temp file
     * can be had, if the copy reports failure, or if loading throws a RuntimeException.
     */
    public Typeface createFromResource(Context context, Resources resources, int id, String path, int cookie) {
        File tmpFont = androidx.core.graphics.TypefaceCompatUtil.getTempFile(context);
        if (tmpFont == null) {
            return null;
        }
        try {
            if (androidx.core.graphics.TypefaceCompatUtil.copyToFile(tmpFont, resources, id)) {
                return Typeface.createFromFile(tmpFont.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Deleting in finally removes the temp copy on success, on failure and on exception
            // alike.
            tmpFont.delete();
        }
    }

    /**
     * Takes the same temp-file route as createFromResource, but copies from the given stream.
     */
    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        File tmpFont = androidx.core.graphics.TypefaceCompatUtil.getTempFile(context);
        if (tmpFont == null) {
            return null;
        }
        try {
            if (androidx.core.graphics.TypefaceCompatUtil.copyToFile(tmpFont, inputStream)) {
                return Typeface.createFromFile(tmpFont.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFont.delete();
        }
    }
}
