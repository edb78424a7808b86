/*
 * A Function1 predicate over AppWidgetProviderInfo that returns a boxed Boolean for each item.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import android.appwidget.AppWidgetProviderInfo;

// Matches widget providers that belong to the target's package.
public final class ProviderPackageFilter extends AbstractLambda implements Function1 {
    public final ActivityTarget resolver;

    public ProviderPackageFilter(ActivityTarget target) {
        super(1);
        this.resolver = target;
    }

    @Override
    public Object invoke(Object item) {
        // The cast throws ClassCastException for any other item type; areEqual compares the two
        // package names null-safely.
        return Intrinsics.areEqual(((AppWidgetProviderInfo) item).provider.getPackageName(), this.resolver.packageName);
    }
}
