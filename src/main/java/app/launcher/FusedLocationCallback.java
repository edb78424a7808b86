package app.launcher;

import android.os.IInterface;

import com.google.android.gms.location.LocationResult;

/**
 * What the fused location provider calls back with: each location result, and the end of the
 * request.
 */
public interface FusedLocationCallback extends IInterface {
    void onLocationResult(LocationResult result);

    void onFinished();
}
