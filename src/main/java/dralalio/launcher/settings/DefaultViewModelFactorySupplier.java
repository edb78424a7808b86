/*
 * Function0 that returns the activity's default ViewModelProvider factory on each invoke;
 * SettingsActivity hands it to ViewModelLazy as the factory for its SettingsScope.
 */
package dralalio.launcher.settings;

import androidx.activity.ComponentActivity;

import app.launcher.FunctionBase;
import kotlin.jvm.functions.Function0;

public final class DefaultViewModelFactorySupplier extends FunctionBase implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    public DefaultViewModelFactorySupplier(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
