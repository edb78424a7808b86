/*
 * Shared singleton predicate over ItemComponent that accepts every item, returning true whatever
 * its argument.
 */
package app.launcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TruePredicate extends Lambda<Boolean> implements Function1<ItemComponent, Boolean> {
    /**
     * Created once in the static initializer, so callers share one instance instead of allocating
     * new ones.
     */
    public static final TruePredicate INSTANCE;

    public TruePredicate() {
        super(1);
    }

    @Override
    public Boolean invoke(ItemComponent appContainer) {
        ItemComponent it = appContainer;
        return Boolean.TRUE;
    }

    static {
        TruePredicate truePredicate = new TruePredicate();
        INSTANCE = truePredicate;
    }
}
