package app.launcher;

import kotlin.jvm.internal.Reflection;

/**
 * The app component as the Sesame bridge sees it: the shared services, plus the purchase state
 * helper and the onboarding dispatcher it reads as fields. Built when the bridge is, so the helper
 * (which itself needs the app component) is already resolvable.
 */
public final class SesameComponent extends ItemComponent {
    public final DialogBuilderHelper helper;
    /** Where onboarding prompts are dispatched to (the same object as actionDispatcher). */
    public final ActionDispatcher events;

    public SesameComponent() {
        super();
        this.helper = (DialogBuilderHelper) getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null);
        this.events = actionDispatcher;
    }
}
