/*
 * Immutable value pairing the floating button's drawable with whether it should blend into the
 * background. equals and hashCode both compare the two fields, so two states can be checked for a
 * change.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

public final class FabState {

    public final Drawable image;

    public final boolean blendInWithBackground;

    public FabState(Drawable drawable, boolean blendInWithBackground) {
        this.image = drawable;
        this.blendInWithBackground = blendInWithBackground;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FabState)) {
            return false;
        }
        FabState fabState = (FabState) obj;
        // Null-safe: two null images count as equal.
        if (!Intrinsics.areEqual(this.image, fabState.image)) {
            return false;
        }
        return this.blendInWithBackground == fabState.blendInWithBackground;
    }

    public int hashCode() {
        // Consistent with equals; for example, a null image with the flag set hashes to 0*31+1 =
        // 1.
        return (this.image == null ? 0 : this.image.hashCode()) * 31 + (this.blendInWithBackground ? 1 : 0);
    }

    public String toString() {
        return TextBuilders.newStringBuilder("FabState(image=").append(this.image).append(", blendInWithBackground=").append(this.blendInWithBackground).append(')').toString();
    }
}
