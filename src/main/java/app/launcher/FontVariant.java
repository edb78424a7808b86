package app.launcher;

import android.net.Uri;

/**
 * One font file a font provider offers: where it is, its index in a collection, its weight and
 * whether it is italic, and the provider's result code for it.
 */
public final class FontVariant {
    public final Uri uri;
    public final int ttcIndex;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontVariant(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}
