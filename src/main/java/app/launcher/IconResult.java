/*
 * Serves two uses, chosen by the constructor and recorded in kind. The Bitmap constructor makes
 * kind 0: it stores the bitmap's PNG bytes in longNumber and a representative color in number. The
 * char[] and no-argument constructors make kind 1, a text builder: longNumber is the char array
 * and number is the write position. append, appendLong and appendEscaped fill that array and
 * toString reads it. release hands the array back to BufferPool, where takePooledBuffer can give
 * it to another instance, so read the text before calling release.
 */
package app.launcher;

import java.util.ArrayDeque;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

// Either holds a bitmap's PNG bytes and its dominant color (kind 0)
// or works as a growable char buffer for building escaped text (kind 1).
public class IconResult {
    public int kind;
    public Object longNumber;
    public int number;

    public IconResult(Bitmap bitmap) {
        super();
        this.kind = 0;

        int color = 0;
        Objects.requireNonNull(AdaptiveIconSettings.Companion);
        byte[] encoded;
        try {
            // The initial capacity is four bytes per pixel, the size of uncompressed ARGB data;
            // the stream grows past it if needed.
            ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            encoded = stream.toByteArray();
        } catch (IOException e) {
            // If encoding fails, longNumber stays null and the color analysis below is skipped, so
            // number ends up as 0.
            ErrorLogger.logException(e, "Could not write bitmap");
            encoded = null;
        }
        this.longNumber = encoded;

        if (encoded != null) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Step between sampled pixels so that about 40 grid points cover the bitmap.
            int step = (int) Math.sqrt((double) (height * width) / 40);
            if (step < 1) {
                step = 1;
            }
            float[] hsv = new float[3];
            float[] hueWeights = new float[360];
            int dominantHue = -1;
            int[] samples = new int[40];
            int sampleCount = 0;
            float maxHueWeight = -1.0F;
            // Opaque black is the result when no sample matches the dominant hue.
            color = -16777216;
            for (int y = 0; y < height; y += step) {
                for (int x = 0; x < width; x += step) {
                    int pixel = bitmap.getPixel(x, y);
                    // Only pixels with alpha of at least 128 are counted, so mostly transparent
                    // edges don't tint the result.
                    if (((pixel >> 24) & 255) >= 128) {
                        // The alpha is dropped so that samples are compared and returned as fully
                        // opaque colors.
                        int opaque = Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                        Color.colorToHSV(opaque, hsv);
                        int hue = (int) hsv[0];
                        if (hue >= 0 && hue < 360) {
                            // Only the first 40 qualifying pixels are kept for the second pass,
                            // but every qualifying pixel still adds to the hue weights.
                            if (sampleCount < 40) {
                                samples[sampleCount] = opaque;
                                sampleCount++;
                            }
                            // Weighting by saturation times value makes grey or dark pixels count
                            // little. For example, s 0.5 and v 0.8 adds 0.4, while black adds 0.
                            hueWeights[hue] += hsv[1] * hsv[2];
                            // The strict comparison means a hue that only ties the current maximum
                            // does not replace it.
                            if (hueWeights[hue] > maxHueWeight) {
                                maxHueWeight = hueWeights[hue];
                                dominantHue = hue;
                            }
                        }
                    }
                }
            }
            // Among the samples of the dominant hue, pick the most weighted saturation/value pair.
            SparseArray<Float> weights = new SparseArray<>();
            float maxWeight = -1.0F;
            for (int index = 0; index < sampleCount; index++) {
                int sample = samples[index];
                Color.colorToHSV(sample, hsv);
                if ((int) hsv[0] == dominantHue) {
                    float saturation = hsv[1];
                    float value = hsv[2];
                    // The key packs saturation in percent and value in hundreds. For example, s
                    // 0.42 and v 0.8 gives 42 + 8000 = 8042, so equal shades pool their weight.
                    int key = (int) (100 * saturation) + (int) (10000 * value);
                    float weight = saturation * value;
                    Float previous = weights.get(key);
                    if (previous != null) {
                        weight = previous + weight;
                    }
                    weights.put(key, weight);
                    // If none of the first 40 samples has the dominant hue, no sample matches and
                    // the color stays black.
                    if (weight > maxWeight) {
                        color = sample;
                        maxWeight = weight;
                    }
                }
            }
        }
        // number now holds the chosen ARGB color for kind 0, not a text position.
        this.number = color;
    }

    // Returns the buffer to the shared pool while the pool stays below its limit.
    public void release() {
        BufferPool bufferPool = BufferPool.instance;
        char[] chars = (char[]) this.longNumber;
        synchronized (bufferPool) {
            int i = BufferPool.poolCounter;
            // poolCounter is the total number of chars currently pooled. An array that would bring
            // it to maxPoolSize or beyond is simply dropped. The cast above only works for kind 1,
            // because kind 0 holds a byte array.
            if (chars.length + i < BufferPool.maxPoolSize) {
                BufferPool.poolCounter = i + chars.length;
                BufferPool.charArrayPool.push(chars);
            }
        }
    }

    /**
     * Reserves room after the current write position.
     */
    public void reserve(int n) {
        ensureCapacity(this.number, n);
    }

    /**
     * The array grows when it has no more than index + byteNum slots. The new length is the larger
     * of index + byteNum and index * 2. For example, length 128, index 120 and byteNum 10 gives
     * max(130, 240) = 240. The index is returned unchanged.
     */
    public int ensureCapacity(int index, int byteNum) {
        int n = index + byteNum;
        if (((char[]) this.longNumber).length <= n) {
            char[] datasource = (char[]) this.longNumber;
            int i = index * 2;
            if (n < i) {
                n = i;
            }
            this.longNumber = Arrays.copyOf(datasource, n);
        }
        return index;
    }

    /**
     * The text is copied at number, and then the position moves past it.
     */
    public void append(String what) {
        int charLen = what.length();
        reserve(charLen);
        what.getChars(0, what.length(), (char[]) this.longNumber, this.number);
        this.number += charLen;
    }

    // Writes input from start on at index, escaping characters, and closes it with a quote.
    public void appendEscaped(int start, int index, String input) {
        int length = input.length();
        if (start < length) {
            while (true) {
                int next = start + 1;
                ensureCapacity(index, 2);
                char by = input.charAt(start);
                byte[] charFlags = JsonEscaper.charFlags;
                if (by < charFlags.length) {
                    byte flag = charFlags[by];
                    if (flag != 0) {
                        if (flag == 1) {
                            String str = JsonEscaper.escapeTable[by];
                            ensureCapacity(index, str.length());
                            str.getChars(0, str.length(), (char[]) this.longNumber, index);
                            index = this.number = str.length() + index;
                        } else {
                            char[] buffer = (char[]) this.longNumber;
                            buffer[index] = '\\';
                            buffer[index + 1] = (char) flag;
                            index += 2;
                            this.number = index;
                        }
                    } else {
                        ((char[]) this.longNumber)[index] = by;
                        index++;
                    }
                } else {
                    ((char[]) this.longNumber)[index] = by;
                    index++;
                }
                if (next >= length) {
                    break;
                }
                start = next;
            }
        }
        ensureCapacity(index, 1);
        ((char[]) this.longNumber)[index] = '\"';
        this.number = index + 1;
    }

    public void appendLong(long num) {
        append(String.valueOf(num));
    }

    @Override
    public String toString() {
        // Kind 1 returns the text written so far, up to number. Kind 0 falls back to
        // Object.toString.
        switch (this.kind) {
            case 1:
                return new String((char[]) this.longNumber, 0, this.number);
            default:
                return super.toString();
        }
    }

    /**
     * number starts at 0, so writing begins at the front of the buffer.
     */
    public IconResult(char[] buffer) {
        this.kind = 1;
        this.longNumber = buffer;
    }

    public IconResult() {
        this(takePooledBuffer());
    }

    // Reuses a pooled char buffer when one is available, else allocates a new one.
    private static char[] takePooledBuffer() {
        char[] chars;
        synchronized (BufferPool.instance) {
            ArrayDeque pool = BufferPool.charArrayPool;
            boolean empty = pool.isEmpty();
            chars = null;
            char[] pooled = (char[]) (empty ? null : pool.pop());
            if (pooled != null) {
                // The size is subtracted so that poolCounter keeps matching the chars still held
                // in the pool.
                BufferPool.poolCounter -= pooled.length;
                chars = pooled;
            }
        }
        // A fresh 128-char array is used when the pool is empty.
        return chars == null ? new char[128] : chars;
    }
}
