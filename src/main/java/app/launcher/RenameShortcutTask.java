package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine body that renames the item of a details sheet, through {@link RenameShortcutAction}. */
public final class RenameShortcutTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LauncherContext sheet;

    public RenameShortcutTask(LauncherContext sheet, Continuation<?> completion) {
        this.sheet = sheet;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return new RenameShortcutAction(sheet).invoke(continuation);
    }
}
