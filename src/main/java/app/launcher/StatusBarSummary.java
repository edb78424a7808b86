package app.launcher;

import kotlin.jvm.functions.Function1;

/**
 * The check of the hide status bar switch: showing or hiding the status bar needs nothing else,
 * so every new state is taken.
 */
public final class StatusBarSummary extends FunctionBase implements Function1 {
    public static final StatusBarSummary INSTANCE = new StatusBarSummary();

    private StatusBarSummary() {
        super(1);
    }

    @Override
    public Object invoke(Object checked) {
        return Boolean.TRUE;
    }
}
