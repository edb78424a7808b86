/*
 * Shows, on API 31 and above, one dialog with a permission group's label and a description, the
 * group coming from an intent extra; below that it finishes at once. onCreate resolves the theme
 * holder and DialogManager lazily via Koin, loads the label from PackageManager, picks calendar,
 * location or fallback text, and enqueues a PermissionDialogBlock that gets this activity for its
 * close handler.
 */
package dralalio.launcher.ui;

import app.launcher.SyncService;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import app.launcher.ApiLevels;
import app.launcher.HostActivity;
import app.launcher.LazyFactory;
import app.launcher.ValueHolder;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

@TargetApi(Build.VERSION_CODES.S)
public final class PermissionUsageActivity extends HostActivity {

	public ViewGroup rootView;

	public final ValueHolder themeLazy = LazyFactory.create(
		1,
		new PermissionUsageActivity$ThemeProvider(this, null, null)
	);

	public final ValueHolder dialogManagerLazy = LazyFactory.create(
		1,
		new PermissionUsageActivity$DialogManagerProvider(this, null, null)
	);

	@Override
	public ViewGroup getRootView() {
		// Returns null until onCreate assigns rootView, and stays null if onCreate finished early
		// below API 31.
		ViewGroup viewGroup = this.rootView;
		if (viewGroup != null) {
			return viewGroup;
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!ApiLevels.isAtLeastApi31) {
			finish();
			return;
		}
		// The theme is set before setContentView so the layout inflates with it.
		setTheme(((SyncService) themeLazy.getValue()).getDetailsThemeRes());
		setContentView(R.layout.empty_activity);
		this.rootView = findViewById(R.id.root_view);
		String stringExtra = getIntent().getStringExtra("android.intent.extra.PERMISSION_GROUP_NAME");
		if (stringExtra == null) {
			throw new IllegalArgumentException("Missing permission group in PermissionUsageActivity".toString());
		}
		CharSequence loadLabel;
		try {
			loadLabel = getPackageManager().getPermissionGroupInfo(stringExtra, 0).loadLabel(getPackageManager());
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown group name rethrows NameNotFoundException unchecked, out of onCreate.
			throw throwUnchecked(e);
		}
		((DialogManager) dialogManagerLazy.getValue()).enqueueNewDialog(true, false, 4,
			new PermissionUsageActivity$PermissionDialogBlock(
				loadLabel,
				getString(
					Intrinsics.areEqual(stringExtra, "android.permission-group.CALENDAR") ?
						R.string.permission_details_calendar :
						Intrinsics.areEqual(stringExtra, "android.permission-group.LOCATION") ?
							R.string.permission_details_location :
							R.string.permission_details_unknown
				),
				this
			));
	}

	@Override
	public int getLayoutMode() {
		return 4;
	}

	@Override
	public int getSystemUiFlags() {
		return 512;
	}

	// rethrows a checked exception without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException throwUnchecked(Throwable throwable) throws T {
		// Erasure makes the cast a no-op, so the original checked exception is thrown; the
		// RuntimeException return type lets callers write throw so flow analysis sees the branch
		// end.
		throw (T) throwable;
	}
}
