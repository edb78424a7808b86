/*
 * Adapts a Play services success listener to a coroutine: the task's result is cast to Location
 * and used to resume the stored continuation.
 */
package app.launcher;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.coroutines.Continuation;

import android.location.Location;

public final class LocationForwarder<TResult> implements OnSuccessListener {
    public final Continuation<Location> continuation;

    @Override
    public void onSuccess(Object result) {
        Location location = (Location) result;
        this.continuation.resumeWith(location);
    }

    public LocationForwarder(Continuation<? super Location> continuation) {
        this.continuation = (Continuation<Location>) continuation;
    }
}
