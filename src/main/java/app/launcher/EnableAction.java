package app.launcher;

import android.view.View;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The integration dialog's "enable" button: records that the permission prompt was seen and brings
 * the connection to the search integration up. The host the dialog was opened from is kept weakly
 * and not otherwise used.
 */
public final class EnableAction extends Lambda<Unit> implements Function2<DialogScope, View, Unit> {
    public final SesameIntegration integration;
    public final WeakReference<DialogHost> host;

    public EnableAction(SesameIntegration integration, WeakReference<DialogHost> host) {
        super(2);
        this.integration = integration;
        this.host = host;
    }

    @Override
    public Unit invoke(DialogScope scope, View view) {
        Preferences.putBoolean(integration.launcher.preferences, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", true);
        integration.updateConnection();
        return Unit.INSTANCE;
    }
}
