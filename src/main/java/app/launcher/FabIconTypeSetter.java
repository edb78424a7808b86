/*
 * Stores a floating action button icon type, chosen by a boolean, in the component's shared
 * preferences and returns Unit.
 */
package app.launcher;

import kotlin.Unit;

import android.content.SharedPreferences;

public final class FabIconTypeSetter extends FunctionBase implements SuspendFunction {
    public static final FabIconTypeSetter instance = new FabIconTypeSetter();

    public FabIconTypeSetter() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ItemComponent appContext = (ItemComponent) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        SharedPreferences.Editor edit = appContext.preferences.edit();
        // True maps to 2 and false to 1, so any reader of this key must use the same mapping.
        edit.putInt("dralalio.launcher.key.FAB_ICON_TYPE", booleanValue ? 2 : 1);
        // apply writes asynchronously, so invoke returns before the value reaches disk.
        edit.apply();
        return Unit.INSTANCE;
    }
}
