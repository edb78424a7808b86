package app.launcher;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

/**
 * Base for launcher app entries, keyed by component and user; subclasses supply only the icon.
 */
public abstract class AppItem extends DataItem {
	public final ComponentUserKey componentKey;
	public final IconLoader2 user;
	/** The stored app row's flags (bit 0x1000: no shortcuts of its own); 0 until the row sets them. */
	public int flags;

	public AppItem(ItemComponent services, ComponentUserKey componentKey, CharSequence charSequence, int i, IconLoader2 user) {
		// The index becomes a Range of width 5 starting at it, and the label is copied to a
		// String.
		super(services, new ActivityTarget(componentKey.component.getPackageName(), componentKey.user), new ItemKey(i, 5), charSequence.toString(), "#", null, 0, SortCategory.DEFAULT, 0, 0);
		this.componentKey = componentKey;
		this.user = user;
	}

	/**
	 * App items are not bound through this path; calling it always throws.
	 */
	@Override
	public void bindView(ActionScope scope, View view, HomeItem item, Bundle bundle) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Entry built from a package manager ActivityInfo, taking its user from the theme provider's
	 * current user.
	 */
	public static final class ActivityAppItem extends AppItem {
		public final ActivityInfo activityInfo;
		public final PackageManager packageManager;

		public ActivityAppItem(ItemComponent feedServices, ActivityInfo activityInfo, PackageManager packageManager, int index, IconLoader2 user) {
			super(feedServices, new ComponentUserKey(activityInfo.packageName, activityInfo.name, feedServices.themeProvider.currentUser), activityInfo.loadLabel(packageManager), index, user);
			this.activityInfo = activityInfo;
			this.packageManager = packageManager;
		}

		@Override
		public Drawable createIcon(Context context) {
			Drawable loadIcon = this.activityInfo.loadIcon(this.packageManager);
			return IconLoader2.wrapIconOrNull(this.user, loadIcon, this.componentKey.user, false, 4);
		}
	}

	/**
	 * Entry built from a LauncherActivityInfo, whose component and user come from that info.
	 */
	public static final class LauncherAppItem extends AppItem {
		public final LauncherActivityInfo launcherActivityInfo;

		public LauncherAppItem(ItemComponent appServices, LauncherActivityInfo launcherInfo, int index, IconLoader2 user) {
			super(appServices, new ComponentUserKey(launcherInfo), launcherInfo.getLabel(), index, user);
			this.launcherActivityInfo = launcherInfo;
		}

		@Override
		public Drawable createIcon(Context context) {
			// Icon density comes from the icon loader (the density bucket it was made with) rather than
			// the passed context.
			Drawable badgedIcon = this.launcherActivityInfo.getIcon(this.user.iconSize);
			return IconLoader2.wrapIconOrNull(this.user, badgedIcon, this.componentKey.user, false, 4);
		}
	}

	/** The component and user this app entry stands for. */
	public final ComponentUserKey getAppKey() {
		return componentKey;
	}

	// Appended (HeadsetMediaCard): whether the app plays audio, by the app category the system gives it.
	@Override
	public boolean isMedia() {
		if (!ApiLevels.isAtLeastApi26) return false;
		try {
			android.content.pm.ApplicationInfo info = getScope().context.getPackageManager()
					.getApplicationInfo(componentKey.component.getPackageName(), 0);
			return info.category == android.content.pm.ApplicationInfo.CATEGORY_AUDIO;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
