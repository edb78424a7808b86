package app.launcher;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Base of the parcelables written as sectioned parcels.
 */
public abstract class ParcelableBase extends AbstractSafeParcelable {
}
