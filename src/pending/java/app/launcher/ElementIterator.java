/*
 * Iterates one StringValue or one container with a single position counter. It yields either index
 * strings or single-character strings (both wrapped as StringValue), or the container's elements.
 */
package app.launcher;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Kind 0 walks the indices of a string value, kind 1 its characters, any other kind the elements of the wrapped container.
public final class ElementIterator implements Iterator {
    public final int kind;
    public final Object source;
    public int position;

    /**
     * Both branches store the same fields, so kind only changes what hasNext and next do.
     */
    public ElementIterator(StringValue value, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.source = value;
            this.position = 0;
            return;
        }
        this.source = value;
        this.position = 0;
    }

    /**
     * For the container kind, the bound comes from xkZBHgHe3Q4JQyitltyEc and each element from
     * fZWXmvIGIST5oD2ZLTiHxQZvlo at the current position.
     */
    public ElementIterator(com.google.android.gms.internal.measurement.bxpawa1BpGomqkLVayKB51MRVE container) {
        this.kind = 2;
        this.source = container;
        this.position = 0;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            // Kinds 0 and 1 share the string-length bound, so an empty string ends iteration at
            // once.
            case 0:
                return this.position < ((StringValue) this.source).value.length();
            case 1:
                return this.position < ((StringValue) this.source).value.length();
            default:
                return this.position
                        < ((com.google.android.gms.internal.measurement.bxpawa1BpGomqkLVayKB51MRVE) this.source)
                        .xkZBHgHe3Q4JQyitltyEc();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (this.position >= ((StringValue) this.source).value.length()) {
                    throw new NoSuchElementException();
                }

                // For the string "ab", kind 0 yields "0" then "1" and kind 1 yields "a" then "b".
                // position advances only after the bounds check passes, so a call past the end
                // throws without changing state.
                return new StringValue(String.valueOf(this.position++));
            case 1:
                if (this.position >= ((StringValue) this.source).value.length()) {
                    throw new NoSuchElementException();
                }

                return new StringValue(String.valueOf(((StringValue) this.source).value.charAt(this.position++)));
            default:
                if (this.position
                        >= ((com.google.android.gms.internal.measurement.bxpawa1BpGomqkLVayKB51MRVE) this.source)
                        .xkZBHgHe3Q4JQyitltyEc()) {
                    int index = this.position;
                    // The message carries the index that failed. The position is never reset, so
                    // the iterator makes one pass only.
                    String message = new StringBuilder(32).append("Out of bounds index: ").append(index).toString();
                    throw new NoSuchElementException(message);
                }

                return ((com.google.android.gms.internal.measurement.bxpawa1BpGomqkLVayKB51MRVE) this.source)
                        .fZWXmvIGIST5oD2ZLTiHxQZvlo(this.position++);
        }
    }
}
