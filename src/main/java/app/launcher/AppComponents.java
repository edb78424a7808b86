/*
 * Carries eleven app-wide objects as public final fields, each set once by the only constructor
 * and never changed afterwards. Other code reads them straight off the instance, and nothing is
 * checked on the way in, so a null argument simply stays null in its field.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app-wide handles a launcher component is built from, resolved once from the Koin scope by
 * CacheComponentFactory, in its constructor's order.
 */
public final class AppComponents {
    public final Context context;
    /**
     * Blocks launched here run on the IO dispatcher under a supervisor job, each only after the
     * main thread's current task ends.
     */
    public final AppScope appScope;
    public final SharedPreferences preferences;
    public final Preferences2 remoteConfig;
    public final PermissionChecker permissionChecker;
    public final PurchaseRequest purchaseRequest;
    public final DialogBuilderHelper billing;
    public final NodeCache nodeCache;
    public final ActionDispatcher actionDispatcher;
    public final AnalyticsManager analytics;
    public final HomeActivityController homeActivityController;

    /**
     * Each argument is stored as given in the field of the same name, with no copy and no check.
     */
    public AppComponents(Context context, AppScope appScope, SharedPreferences preferences, Preferences2 remoteConfig,
            PermissionChecker permissionChecker, PurchaseRequest purchaseRequest, DialogBuilderHelper billing,
            NodeCache nodeCache, ActionDispatcher actionDispatcher, AnalyticsManager analytics,
            HomeActivityController homeActivityController) {
        this.context = context;
        this.appScope = appScope;
        this.preferences = preferences;
        this.remoteConfig = remoteConfig;
        this.permissionChecker = permissionChecker;
        this.purchaseRequest = purchaseRequest;
        this.billing = billing;
        this.nodeCache = nodeCache;
        this.actionDispatcher = actionDispatcher;
        this.analytics = analytics;
        this.homeActivityController = homeActivityController;
    }
}
