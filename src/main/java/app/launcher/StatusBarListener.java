package app.launcher;

import kotlin.jvm.functions.Function1;

/** Toggle of the hide status bar switch: the check decides whether the new state is taken. */
public final class StatusBarListener extends LockScreenChangeListener {
    public StatusBarListener(BaseScreen2 screen, int titleRes, int summaryRes, Function1 check) {
        super(screen, titleRes, summaryRes, check);
    }
}
