/*
 * Closes the screen of the activity given at construction when invoked as a two-argument callback,
 * ignoring both arguments and returning Unit.
 */
package dralalio.launcher.ui;

import kotlin.Unit;

import app.launcher.BinaryFunction;
import app.launcher.LambdaBase;

public final class ActivityFinisher extends LambdaBase implements BinaryFunction {
    public final PermissionUsageActivity activity;

    public ActivityFinisher(PermissionUsageActivity permissionUsageActivity) {
        super(2);
        this.activity = permissionUsageActivity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
