/*
 * Turns on the Sesame integration through SesameFrontend when invoked, ignoring both arguments.
 * The switch preference is held through a WeakReference so this action does not keep it alive. The
 * preference is passed, with the integration, to a LoginCompleteCallback that runs when the
 * request completes.
 */
package app.launcher;

import kotlin.Unit;

import java.lang.ref.WeakReference;

import ninja.sesame.lib.bridge.v1.SesameFrontend;

public final class IntegrationStateAction extends FunctionBase implements SuspendFunction {
    public final SesameIntegration integration;
    public final WeakReference<SwitchPreference> controllerRef;

    public IntegrationStateAction(SesameIntegration integration, WeakReference<SwitchPreference> controllerRef) {
        super(2);
        this.integration = integration;
        this.controllerRef = controllerRef;
    }

    @Override
    public Object invoke(Object receiver, Object view) {
        SesameFrontend.setIntegrationState(this.integration.context, true, new LoginCompleteCallback(true, this.integration, this.controllerRef));
        return Unit.INSTANCE;
    }
}
