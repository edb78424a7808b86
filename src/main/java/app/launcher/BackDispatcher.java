package app.launcher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands back presses to the home view model; the shared state says whether one is being handled,
 * so a second press arriving meanwhile is dropped.
 */
public final class BackDispatcher {
    public final ItemComponent component;
    public final AtomicBoolean handling;

    public BackDispatcher(ItemComponent component, AtomicBoolean handling) {
        this.component = component;
        this.handling = handling;
    }
}
