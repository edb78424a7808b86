/*
 * Serializes six independent boolean flags into a parcel in the safe-parcel layout, numbering them
 * 1 to 6 in constructor order and writing each one as an int of 1 or 0.
 */
package app.launcher;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

public final class FlagsParcel
		extends ParcelableBase
{
	@RecentlyNonNull
	public static final Parcelable.Creator<FlagsParcel> CREATOR = new FlagsParcelCreator();

	public final boolean flagOne;
	public final boolean flagTwo;
	public final boolean flagThree;
	public final boolean flagFour;
	public final boolean flagFive;
	public final boolean flagSix;

	public FlagsParcel(boolean flagOne, boolean flagTwo, boolean flagThree, boolean flagFour, boolean flagFive, boolean flagSix) {
		this.flagOne = flagOne;
		this.flagTwo = flagTwo;
		this.flagThree = flagThree;
		this.flagFour = flagFour;
		this.flagFive = flagFive;
		this.flagSix = flagSix;
	}

	@Override
	public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
		// The start position returned here lets finishObjectHeader fill in the object's total
		// length, so all six field writes must stay between these two calls.
		int dest = SafeParcelWriter.beginObjectHeader(parcel);
		int i;
		// Each flag reuses i for its 1 or 0; the header gets the field number and 4, which matches
		// the byte size of the writeInt that follows.
		i = this.flagOne ? 1 : 0;
		ParcelWriter.writeHeader(parcel, 1, 4);
		parcel.writeInt(i);
		i = this.flagTwo ? 1 : 0;
		ParcelWriter.writeHeader(parcel, 2, 4);
		parcel.writeInt(i);
		i = this.flagThree ? 1 : 0;
		ParcelWriter.writeHeader(parcel, 3, 4);
		parcel.writeInt(i);
		i = this.flagFour ? 1 : 0;
		ParcelWriter.writeHeader(parcel, 4, 4);
		parcel.writeInt(i);
		i = this.flagFive ? 1 : 0;
		ParcelWriter.writeHeader(parcel, 5, 4);
		parcel.writeInt(i);
		i = this.flagSix ? 1 : 0;
		ParcelWriter.writeHeader(parcel, 6, 4);
		parcel.writeInt(i);
		SafeParcelWriter.finishObjectHeader(parcel, dest);
	}
}
