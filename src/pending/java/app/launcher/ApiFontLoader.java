/*
 * Font loader built on the Font and FontFamily builders of API 29 and later. Each creator builds
 * one Font per source, starts a FontFamily.Builder with the first font and adds the rest, then
 * wraps the family in a CustomFallbackBuilder Typeface. An exception that escapes the per-font
 * handling yields null. findBestMatch and createFromInputStream always throw, so callers must not
 * use them on this loader.
 */
package app.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class ApiFontLoader extends FontLoader {
    @Override
    public Typeface createFromResource(Context context, Resources resources, int i, String str, int i2) {
        try {
            // Builds a single font from the resource id and gives the typeface that font's own
            // style. Any exception returns null.
            Font build = new Font.Builder(resources, i).build();
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(build).build()).setStyle(build.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public FontVariant findBestMatch(FontVariant[] fontVariantArr, int i) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontVariant[] fontVariantArr, int i) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            int length = fontVariantArr.length;
            FontFamily.Builder builder = null;
            int i2 = 0;
            while (i2 < length) {
                FontVariant fontVariant = fontVariantArr[i2];
                try {
                    // Opens each variant's uri read-only with the caller's cancellation signal. An
                    // IOException from opening or building skips only that variant.
                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontVariant.uri, "r", cancellationSignal);
                    if (openFileDescriptor == null) {
                        if (openFileDescriptor != null) {
                            openFileDescriptor.close();
                        }
                    } else {
                        try {
                            // Slant 1 is italic and 0 is upright. Weight and TTC index come from
                            // the variant.
                            Font build = new Font.Builder(openFileDescriptor).setWeight(fontVariant.weight).setSlant(fontVariant.italic ? 1 : 0).setTtcIndex(fontVariant.ttcIndex).build();
                            // The first font that loads creates the family builder, and later
                            // fonts are added to it. A repeated weight and slant makes addFont
                            // throw IllegalArgumentException, which ends in null.
                            if (builder == null) {
                                builder = new FontFamily.Builder(build);
                            } else {
                                builder.addFont(build);
                            }
                        } catch (Throwable th) {
                            // Closes the descriptor before rethrowing and keeps any close failure
                            // as a suppressed exception, so the original error is not lost.
                            try {
                                openFileDescriptor.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        openFileDescriptor.close();
                    }
                } catch (IOException unused) {
                }
                i2++;
            }
            // If no variant loaded there is no family, so null is returned.
            if (builder == null) {
                return null;
            }
            // Bit 0 of the style chooses weight 700 over 400, and bit 1 chooses italic. For
            // example, style 3 gives bold italic.
            return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(new FontStyle((i & 1) != 0 ? 700 : 400, (i & 2) != 0 ? 1 : 0)).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromFontEntry(Context context, FontProviderContract.FontEntry fontEntry, Resources resources, int i) {
        try {
            FontProviderContract.FontFile[] fontFiles = fontEntry.fontFiles;
            FontFamily.Builder builder = null;
            // Builds the family the same way, but each font comes from a resource id and also
            // carries its variation settings.
            for (FontProviderContract.FontFile fontFile : fontFiles) {
                try {
                    Font build = new Font.Builder(resources, fontFile.resourceId).setWeight(fontFile.weight).setSlant(fontFile.italic ? 1 : 0).setTtcIndex(fontFile.ttcIndex).setFontVariationSettings(fontFile.variationSettings).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    } else {
                        builder.addFont(build);
                    }
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            // Style bits map to weight and slant as in createFromFontInfo.
            return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(new FontStyle((i & 1) != 0 ? 700 : 400, (i & 2) != 0 ? 1 : 0)).build();
        } catch (Exception e) {
            return null;
        }
    }
}
