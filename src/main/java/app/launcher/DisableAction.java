package app.launcher;

import android.view.View;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import ninja.sesame.lib.bridge.v1.SesameFrontend;

/**
 * The integration dialog's "disable" button: ends the connection to the search integration. The
 * host the dialog was opened from is kept weakly and not otherwise used.
 */
public final class DisableAction extends Lambda<Unit> implements Function2<DialogScope, View, Unit> {
    public final SesameIntegration integration;
    public final WeakReference<DialogHost> host;

    public DisableAction(SesameIntegration integration, WeakReference<DialogHost> host) {
        super(2);
        this.integration = integration;
        this.host = host;
    }

    @Override
    public Unit invoke(DialogScope scope, View view) {
        SesameFrontend.disconnect(integration.context);
        integration.connected = false;
        return Unit.INSTANCE;
    }
}
