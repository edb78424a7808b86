/*
 * Wraps an input-content payload in a clip and passes it to the view's receive-content handling.
 * When read permission is requested on API 25 or later, it first requests that permission. If the
 * request throws, it gives up with false. Otherwise it attaches the content info to a copy of the
 * extras. The result is true only when the delegated call returns null.
 */
package app.launcher;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

public class InputContentReceiver implements ContentReceiver {
    public final View view;

    public InputContentReceiver(View view) {
        this.view = view;
    }

    @Override
    public boolean performReceiveContent(ContentPayload payload, int flags, Bundle extras) {
        Bundle extras2 = extras;
        // InputContentInfo and its permission request exist only from API 25.
        boolean isAtLeastN_MR1 = Build.VERSION.SDK_INT >= 25;
        // flag 1: read permission on the content URI is requested
        if (isAtLeastN_MR1 && (flags & 1) != 0) {
            try {
                payload.inputContent.requestPermission();
            } catch (Exception e) {
                return false;
            }
            InputContentInfo info = (InputContentInfo) payload.inputContent.getInputContentInfo();
            Bundle mergedBundle;
            if (extras2 == null) {
                mergedBundle = new Bundle();
            } else {
                // Copying into a new Bundle leaves the caller's extras unchanged when the content
                // info is added.
                mergedBundle = new Bundle(extras2);
            }
            mergedBundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
            extras2 = mergedBundle;
        }
        ClipData clip = new ClipData(payload.inputContent.getClipDescription(), new ClipData.Item(payload.inputContent.getContentUri()));
        // source 2: content comes from the input method
        ContentInfoCompat.BuilderCompat builder = Build.VERSION.SDK_INT >= 31 ? new ContentInfoCompat.BuilderCompat31Impl(clip, 2) : new ContentInfoCompat.BuilderCompatImpl(clip, 2);
        builder.setLinkUri(payload.inputContent.getLinkUri());
        builder.setExtras(extras2);
        return ViewCompat.performReceiveContent(this.view, builder.build()) == null;
    }
}
