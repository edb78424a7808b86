/*
 * Function0 that returns the activity's ViewModelStore on invoke; ViewModelLazy in
 * SettingsActivity reads it to find or keep the SettingsScope, which lives as long as that store.
 */
package dralalio.launcher.settings;

import androidx.activity.ComponentActivity;

import app.launcher.FunctionBase;
import kotlin.jvm.functions.Function0;

public final class ViewModelStoreSupplier extends FunctionBase implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return this.activity.getViewModelStore();
    }

    public ViewModelStoreSupplier(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
