/*
 * Holds a value with a stable id, a title and an optional icon resource id. Equality and hashing
 * look only at title and iconRes, so two summaries that differ only in stableId compare equal.
 * loadDrawable turns the icon id into a Drawable through ContextCompat.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class PrecipitationSummary {
    /**
     * The companion has no members; it exists only as a static instance.
     */
    public static final CompanionHolder Companion = new CompanionHolder(null);
    public final long stableId;
    public final CharSequence title;
    public final Integer iconRes;

    public PrecipitationSummary(long stableId, CharSequence title, Integer iconRes) {
        this.stableId = stableId;
        this.title = title;
        this.iconRes = iconRes;
    }

    public static final class CompanionHolder {
        public CompanionHolder(DefaultConstructorMarker seed) {
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrecipitationSummary)) {
            return false;
        }
        PrecipitationSummary precipitationSummary = (PrecipitationSummary) obj;
        if (!Intrinsics.areEqual(this.title, precipitationSummary.title) || !Intrinsics.areEqual(this.iconRes, precipitationSummary.iconRes)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hash is title.hashCode() * 31 plus the icon id, or 0 when there is no icon; for example
        // a title hash of 2 and iconRes 5 give 67. title must be non-null or this throws.
        int hashCode = this.title.hashCode() * 31;
        Integer num = this.iconRes;
        return hashCode + (num == null ? 0 : num.intValue());
    }

    public final Drawable loadDrawable(Context context) {
        Drawable drawable = null;
        Integer num = this.iconRes;
        // Returns null both when iconRes is null and when it is 0; any other id is resolved
        // against the given context.
        if (num != null) {
            if (num == null || num.intValue() != 0) {
                int intValue = this.iconRes.intValue();
                Object obj = ContextCompat.class;
                drawable = ContextCompat.getDrawable(context, intValue);
            }
        }
        return drawable;
    }
}
