/*
 * Each call to getDurationMillis dispatches the Settings held in item through the dispatcher of
 * the outer worker's owner, passing that owner along, then returns -1.
 */
package app.launcher;

import kotlin.jvm.internal.Ref;

import okhttp3.internal.http2.Settings;

public final class ScheduledTask extends TimeSourceBase {

    public final TimeSourceOwner.Worker outer;
    public final ViewRef item;

    public ScheduledTask(String str, boolean z, String str2, boolean z2, TimeSourceOwner.Worker worker, ViewRef function, boolean z3, Settings function2, Ref.LongRef backoffDelay, ViewRef j) {
        // Only the third and fourth constructor arguments reach the superclass.
        super(str2, z2);
        this.outer = worker;
        this.item = function;
    }

    @Override
    public long getDurationMillis() {
        TimeSourceOwner owner = this.outer.owner;
        // The value is cast to Settings, so any other type throws ClassCastException.
        owner.dispatcher.dispatch(owner, (Settings) item.value);
        // -1 is returned whatever was dispatched; no duration is computed here.
        return -1;
    }
}
