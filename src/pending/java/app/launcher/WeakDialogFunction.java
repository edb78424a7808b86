/*
 * Enqueues a dialog for an item only while the host activity still exists. invoke receives a weak
 * reference to that activity and does nothing if it has been collected. Otherwise it builds a
 * DialogRequest from the stored index, loader, entries, owner and action scope and sends it to
 * DialogManager with the owner's context. It always returns Unit.
 */
package app.launcher;

import kotlin.Unit;

import dralalio.launcher.dialog.DialogManager;

import java.lang.ref.WeakReference;
import java.util.Collection;

public final class WeakDialogFunction extends FunctionBase implements UnaryFunction {
    public final ItemComponent owner;
    public final int index;
    public final UsageStatsLoader source;
    public final Collection<UsageStatsLoader.Entry> items;
    public final ActionScope context;

    @Override
    public Object invoke(Object o) {
        HostActivity activity = (HostActivity) ((WeakReference) o).get();
        if (activity != null) {
            ItemComponent owner = this.owner;
            DialogManager.enqueueDialogDefaults(owner.context, false,
                    new DialogRequest(index, source, activity, items, owner, context), 1);
        }
        return Unit.INSTANCE;
    }

    public WeakDialogFunction(ItemComponent owner, int index, UsageStatsLoader source,
            Collection<UsageStatsLoader.Entry> items,
            ActionScope context) {
        // The 1 matches invoke's single argument.
        super(1);
        this.owner = owner;
        this.index = index;
        this.source = source;
        this.items = items;
        this.context = context;
    }
}
