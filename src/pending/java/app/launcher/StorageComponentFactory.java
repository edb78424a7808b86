package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Factory that builds AdaptiveIconSettings from the Context, SharedPreferences and Dao in the
 * scope; Parameters is unused.
 */
public final class StorageComponentFactory extends Lambda implements Function2 {
    public static final StorageComponentFactory INSTANCE = new StorageComponentFactory();

    @Override
    public Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        Parameters params = (Parameters) o1;
        // Constructor argument order is Context, SharedPreferences, Dao.
        return new AdaptiveIconSettings((Context) scope.get(ClassKey.get(Context.class), null, null), (SharedPreferences) scope.get(ClassKey.get(SharedPreferences.class), null, null), (Dao) scope.get(ClassKey.get(Dao.class), null, null));
    }

    public StorageComponentFactory() {
        super(2);
    }
}
