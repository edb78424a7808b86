/*
 * Binder stub for the named location callback interface. Transaction code 1 reads a LocationResult
 * from the parcel and passes it to onLocationResult. Code 2 calls onFinished, and any other code
 * returns false as unhandled.
 */
package app.launcher;

import com.google.android.gms.location.LocationResult;

import android.os.Parcel;

public abstract class FusedLocationCallbackStub extends BaseBinderStub implements FusedLocationCallback {
  public FusedLocationCallbackStub() {
    super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
  }

  @Override
  public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
    switch (i) {
      case 1:
        onLocationResult(parcel.readTypedObject(LocationResult.CREATOR));
        return true;
      case 2:
        onFinished();
        return true;
      default:
        return false;
    }
  }
}
