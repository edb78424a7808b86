/*
 * A single-argument function that, when invoked with a View, updates its owner's stateFlow with
 * true and a new OwnerAction for that same owner, then returns Unit.
 */
package app.launcher;

import kotlin.Unit;

import android.view.View;

public final class ViewActionFunction extends LambdaBase implements SingleArgFunction {
    public final ViewOwner owner;

    @Override
    public Object invoke(Object object) {
        View view = (View) object;
        ViewOwner owner = this.owner;
        owner.stateFlow.update(true, new OwnerAction(owner));
        return Unit.INSTANCE;
    }

    public ViewActionFunction(ViewOwner owner) {
        super(1);
        this.owner = owner;
    }
}
