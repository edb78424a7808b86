/*
 * Parcelable pair of an integer version and a name, written through SafeParcelWriter under field
 * ids 1 and 2 and read back by VersionedTagCreator. Equality compares both fields, hashing uses
 * only the version, and toString renders them as version:name.
 */
package app.launcher;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

public class VersionedTag extends AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<VersionedTag> CREATOR = new VersionedTagCreator();

    public final int version;
    public final String name;

    public VersionedTag(int version, String name) {
        this.version = version;
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof VersionedTag)) {
            return false;
        } else {
            VersionedTag m = (VersionedTag)obj;
            return m.version == this.version && Objects.equal(m.name, this.name);
        }
    }

    @Override
    public int hashCode() {
        // Hashing only the version stays consistent with equals, since equal tags always share a
        // version; tags that differ only by name collide.
        return this.version;
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        int i = this.version;
        String text = this.name;
        // String.valueOf turns a null name into "null", so k is 4 in that case and matches what
        // the builder appends.
        int k = String.valueOf(text).length();
        // 12 leaves room for the longest int text, 11 characters as in -2147483648, plus the
        // colon; version 7 with name "home" gives capacity 16.
        StringBuilder builder = new StringBuilder(12 + k);
        builder.append(i);
        builder.append(":");
        builder.append(text);
        return builder.toString();
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        // The position returned here is what finishObjectHeader needs to patch in the total
        // length, so the two calls must bracket every field write.
        int i = SafeParcelWriter.beginObjectHeader(parcel);
        int j = this.version;
        SafeParcelWriter.writeInt(parcel, 1, j);
        // Passing false means a null name is left out of the parcel rather than written as an
        // explicit null entry.
        SafeParcelWriter.writeString(parcel, 2, this.name, false);
        SafeParcelWriter.finishObjectHeader(parcel, i);
    }
}
