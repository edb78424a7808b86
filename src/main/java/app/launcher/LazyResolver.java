/*
 * Resolves ClockPresenter from Koin on each call to invoke, using the holder's own scope when it
 * is a KoinScopeHolder and the root scope otherwise. ServiceComponent hands one to LazyFactory as
 * the source of its clock presenter.
 */
package app.launcher;

import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;

public final class LazyResolver extends AbstractLambda implements LazyInitializer {
    public final KoinScoped $this_inject;

    public LazyResolver(KoinScoped koinScoped, ParametersHolder parametersHolder, LazyInitializer lazyInitializer) {
        super(0);
        this.$this_inject = koinScoped;
    }

    @Override
    public final Object invoke() {
        KoinScoped koinScoped = this.$this_inject;
        // The lookup passes no qualifier and no parameters, so only an unqualified ClockPresenter
        // definition matches.
        return (koinScoped instanceof KoinScopeHolder ? ((KoinScopeHolder) koinScoped).getScope()
                : koinScoped.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ClockPresenter.class), null, null);
    }
}
