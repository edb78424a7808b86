package app.launcher;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;

/**
 * Listens on a cancellation token's task: that task succeeds when cancellation is requested, and
 * the token's listener is then told.
 */
public final class ListenerAdapter implements OnSuccessListener<Object> {
    public final OnTokenCanceledListener listener;

    public ListenerAdapter(OnTokenCanceledListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        listener.onCanceled();
    }
}
