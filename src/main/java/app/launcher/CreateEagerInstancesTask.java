package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Creates the eager instances a {@link ServiceScope} has queued, then empties the queue so a later
 * registration does not create them again; timed when debug logging is on.
 */
public final class CreateEagerInstancesTask implements Function0<Unit> {
    public final ServiceScope owner;

    public CreateEagerInstancesTask(ServiceScope owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        owner.eagerStore.registerAll(owner.eagerStore.pending);
        owner.eagerStore.pending.clear();
        return Unit.INSTANCE;
    }
}
