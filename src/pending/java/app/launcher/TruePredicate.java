package app.launcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Predicate that accepts every container; the argument is never read, so null is accepted too.
 */
public final class TruePredicate extends Lambda implements Function1<AppContainer, Boolean> {
    public static final TruePredicate INSTANCE;

    public TruePredicate() {
        super(1);
    }

    @Override
    public Boolean invoke(AppContainer appContainer) {
        AppContainer it = appContainer;
        return Boolean.TRUE;
    }

    static {
        TruePredicate truePredicate = new TruePredicate();
        INSTANCE = truePredicate;
    }
}
