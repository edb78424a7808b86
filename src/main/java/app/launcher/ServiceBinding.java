package app.launcher;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The live binding to a remote service: the context bound through, the connection, the service
 * interface once connected, and the death recipient linked to its binder.
 */
public final class ServiceBinding {
    public final Context context;
    public final TaggedLogger logger;
    public IInterface service;
    public ServiceConnection connection;
    public boolean bound;
    public IBinder.DeathRecipient deathRecipient;

    public ServiceBinding(Context context, TaggedLogger logger) {
        this.context = context;
        this.logger = logger;
    }
}
