package app.launcher;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;

/** The app-wide coroutine scope: main dispatcher, with a supervisor job so one failure stops no other. */
public final class CoroutineLauncher {
    private static final CoroutineContext CONTEXT = CoroutineScopeKt.MainScope().getCoroutineContext();
    private static final CoroutineHost SCOPE = () -> CONTEXT;

    private CoroutineLauncher() {
    }

    public static CoroutineHost getScope() {
        return SCOPE;
    }
}
