package app.launcher;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The Play Store's in-app review service: asked to start the review flow for a package, it answers
 * through the session callback.
 */
public interface InAppReviewService extends IInterface {
    void launchReviewFlow(String packageName, Bundle reviewInfo, RemoteSessionCallback callback) throws android.os.RemoteException;
}
