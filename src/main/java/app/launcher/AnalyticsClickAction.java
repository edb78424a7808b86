package app.launcher;

import kotlin.Unit;

/**
 * Click on the analytics row of the privacy sheet: turns sharing of error and usage reports off
 * when it is on and on when it is off. The analytics manager follows the stored preference.
 */
public final class AnalyticsClickAction extends FunctionBase implements SuspendFunction {
    public final DialogContext settings;

    public AnalyticsClickAction(DialogContext settings) {
        super(2);
        this.settings = settings;
    }

    @Override
    public Object invoke(Object view, Object checked) {
        ActionScope scope = this.settings.scope;
        boolean enabled = scope.analytics.isAnalyticsEnabled();
        scope.preferences.edit().putBoolean("dralalio.launcher.key.ANALYTICS", !enabled).apply();
        return Unit.INSTANCE;
    }
}
