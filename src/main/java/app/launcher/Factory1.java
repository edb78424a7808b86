package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.room.Room;
import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * The module's definition of the Room database: builds it from the scope's other definitions; the parameters
 * are not read.
 */
public final class Factory1 extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final Factory1 INSTANCE = new Factory1();

    public Factory1() {
        super(2);
    }

    @Override
    public Object invoke(Scope scope, ParametersHolder parameters) {
        return Room.databaseBuilder((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), Database.class, "launcher").build();
    }
}
