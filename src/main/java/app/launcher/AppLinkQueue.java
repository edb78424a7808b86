/*
 * Routes a navigation key to one of two Koin services, each held in a value holder that
 * LazyFactory builds from AgendaServiceLazy or BackHandlerLazy. The key "agenda" shows the
 * AgendaService, and "search" pops a screen on the BackHandler.
 */
package app.launcher;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppLinkQueue implements KoinScoped {
    public static final AppLinkQueue.Companion Companion = new AppLinkQueue.Companion(null);
    public final ValueHolder agendaLazy = LazyFactory.create(1, new AgendaServiceLazy(this, null, null));
    public final ValueHolder searchLazy = LazyFactory.create(1, new BackHandlerLazy(this, null, null));

    @Override
    public Koin getKoin() {
        // Uses KoinComponent's default Koin lookup, which the two lazies call when they resolve.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final void navigate(String str) {
        // Intrinsics.areEqual accepts null, so a null or unknown key does nothing and throws
        // nothing.
        if (Intrinsics.areEqual(str, "agenda")) {
            ((AgendaService) agendaLazy.getValue()).show();
        } else if (Intrinsics.areEqual(str, "search")) {
            ((BackHandler) searchLazy.getValue()).popScreen();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
