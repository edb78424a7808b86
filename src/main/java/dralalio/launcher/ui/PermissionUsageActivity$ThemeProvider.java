/*
 * Lazy value supplier that resolves a SyncService from the Koin scope of the given component; the
 * activity reads its details theme resource from the result.
 */
package dralalio.launcher.ui;

import app.launcher.SyncService;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;

import app.launcher.FunctionBase;
import org.koin.core.qualifier.Qualifier;
import app.launcher.ValueProvider3;

public final class PermissionUsageActivity$ThemeProvider extends FunctionBase implements app.launcher.ValueProvider3 {
	public final ComponentCallbacks activity;

	public PermissionUsageActivity$ThemeProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, ValueProvider3 valueProvider3) {
		super(0);
		// The qualifier and provider arguments are not stored, so the lookup always runs with a
		// null qualifier and null parameters.
		this.activity = componentCallbacks;
	}

	@Override
	public final Object invoke() {
		// Looks up SyncService in the scope tied to the given component.
		return AndroidKoinScopeExtKt.getKoinScope(activity).get(Reflection.getOrCreateKotlinClass(SyncService.class), null, null);
	}
}
