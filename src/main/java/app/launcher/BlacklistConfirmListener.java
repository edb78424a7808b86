package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The blacklist dialog's confirm button: adds the item to the app-list blacklist. */
public final class BlacklistConfirmListener extends FunctionBase implements Function2 {
    public final ActionScope host;
    public final DataItem item;

    public BlacklistConfirmListener(ActionScope host, DataItem item) {
        super(2);
        this.host = host;
        this.item = item;
    }

    @Override
    public Object invoke(Object dialogScope, Object view) {
        host.tree.appListBlacklist.add(item);
        return Unit.INSTANCE;
    }
}
