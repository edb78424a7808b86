package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Factory that builds AppComponents by resolving each of its eleven dependencies from the given
 * scope; the Parameters argument is ignored.
 */
public final class CacheComponentFactory extends Lambda implements Function2 {
    public static final CacheComponentFactory INSTANCE = new CacheComponentFactory();

    @Override
    public Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        Parameters params = (Parameters) o1;
        // Argument order must match the AppComponents constructor exactly, since several
        // dependencies are resolved by type and a swap would fail the casts or mis-wire them.
        return new AppComponents(
                (Context) scope.get(ClassKey.get(Context.class), null, null),
                (AppScope) scope.get(ClassKey.get(AppScope.class), null, null),
                (SharedPreferences) scope.get(ClassKey.get(SharedPreferences.class), null, null),
                (Preferences2) scope.get(ClassKey.get(Preferences2.class), null, null),
                (PermissionChecker) scope.get(ClassKey.get(PermissionChecker.class), null, null),
                (PurchaseRequest) scope.get(ClassKey.get(PurchaseRequest.class), null, null),
                (PurchaseManager2) scope.get(ClassKey.get(PurchaseManager2.class), null, null),
                (NodeCache) scope.get(ClassKey.get(NodeCache.class), null, null),
                (ActionDispatcher) scope.get(ClassKey.get(ActionDispatcher.class), null, null),
                (AnalyticsManager) scope.get(ClassKey.get(AnalyticsManager.class), null, null),
                (HomeActivityController) scope.get(ClassKey.get(HomeActivityController.class), null, null));
    }

    public CacheComponentFactory() {
        // Arity 2 matches the (scope, parameters) pair passed to invoke.
        super(2);
    }
}
