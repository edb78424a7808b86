/*
 * Serves as two callbacks, selected by constructor: an integration-complete listener built from a
 * SesameIntegration and a weak reference, or a task continuation built from a SesameLogin and a
 * ConfigContainer. host and result hold different types depending on the constructor. onComplete
 * and apply each cast them to the types stored by their own constructor, so an instance only fits
 * the method matching how it was built. restore changes what each path does.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

import ninja.sesame.lib.bridge.v1.IntegrationOnComplete;

public final class LoginCompleteCallback implements IntegrationOnComplete, Continuation2 {

    public final Object result;

    public final Object host;

    public final boolean restore;

    public LoginCompleteCallback(boolean restore, SesameIntegration integration, WeakReference weakReference) {
        this.restore = restore;
        this.host = integration;
        this.result = weakReference;
    }

    public LoginCompleteCallback(SesameLogin login, boolean restore, ConfigContainer loadCallback) {
        this.host = login;
        this.restore = restore;
        this.result = loadCallback;
    }

    @Override
    public void onComplete(boolean success) {
        boolean restore = this.restore;
        SesameIntegration integration = (SesameIntegration) this.host;
        WeakReference weakReference = (WeakReference) this.result;
        // A failed completion does nothing.
        if (success) {
            // When restore is set, both preference flags are written true before the permission
            // prompt.
            if (restore) {
                Preferences.putBoolean(integration.launcher.context, "dralalio.launcher.key.HOME_SEARCH", true);
                Preferences.putBoolean(integration.launcher.context, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", true);
            }
            integration.promptPermission();
            integration.updateConnection();
            // The switch is updated only if the weak reference was given and still points to it;
            // it then shows the current active state.
            if (weakReference != null) {
                SwitchPreference preference = (SwitchPreference) weakReference.get();
                if (preference != null) {
                    preference.setChecked2(integration.isSesameActive());
                    preference.refresh();
                }
            }
            // Listeners on the channel get the active state whether or not a switch was updated.
            integration.permissionChannel.emit(integration.isSesameActive());
        }
    }

    @Override
    public Task apply(Object obj) {
        SesameLogin sesameLogin = (SesameLogin) this.host;
        boolean restore = this.restore;
        ConfigContainer loadCallback = (ConfigContainer) this.result;
        Void unused = (Void) obj;
        Map<String, SesameLogin> map = SesameLogin.registry;
        // A null login throws here, before any task is created.
        Objects.requireNonNull(sesameLogin);
        if (restore) {
            // With restore set, the task is stored on the login under its lock. The same static
            // call with loadCallback runs again for the return value, so it runs twice in that
            // case.
            synchronized (sesameLogin) {
                sesameLogin.task = com.google.android.gms.tasks.bxpawa1BpGomqkLVayKB51MRVE.SWgAlAT0QP4UE5G4oKnyqvTth(loadCallback);
            }
        }
        return com.google.android.gms.tasks.bxpawa1BpGomqkLVayKB51MRVE.SWgAlAT0QP4UE5G4oKnyqvTth(loadCallback);
    }
}
