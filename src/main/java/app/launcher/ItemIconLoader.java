/*
 * Suspend lambda that picks an icon drawable for an app entry. Marker names such as "~none~" map
 * to bundled icons, and any other name is looked up through the presenter's package manager. The
 * chosen drawable is then wrapped by IconLoader2 for the current user. invoke builds a fresh
 * instance for the given continuation and runs it at once.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;

public final class ItemIconLoader extends SuspendLambdaBase implements SuspendFunction<Object, Object, Object> {
	public final AppEntry item;
	public final Context context;
	public final CustomIconPresenter iconSource;

	public ItemIconLoader(AppEntry item, Context context, CustomIconPresenter iconSource, Continuation<? super ItemIconLoader> continuation) {
		super(2, (Continuation) continuation);
		this.item = item;
		this.context = context;
		this.iconSource = iconSource;
	}

	@Override
	public final Object invokeSuspend(Object $result) {
		ResultKt.throwOnFailure($result);
		Drawable drawable;
		Drawable base;
		String icon = item.packageName;

		// Marker names are checked before the package lookup, and the first three get the
		// presenter's tint.
		if (icon.equals("~none~")) {
			base = ContextCompat.getDrawable(context, R.drawable.ic_block_white_24dp);
			drawable = CustomIconPresenter.createTintedDrawable(this.iconSource, context, base);
		} else if (icon.equals("~reset~")) {
			base = ContextCompat.getDrawable(context, R.drawable.ic_replay_24dp);
			drawable = CustomIconPresenter.createTintedDrawable(this.iconSource, context, base);
		} else if (icon.equals("~more~")) {
			base = ContextCompat.getDrawable(context, R.drawable.ic_get_app_24dp);
			drawable = CustomIconPresenter.createTintedDrawable(this.iconSource, context, base);
		} else if (icon.equals("~dots~")) {
			base = ContextCompat.getDrawable(this.iconSource.context, R.drawable.ic_dots_icon_pack);
			// The dots marker is scaled to about 0.72 and drawn white instead of tinted, and its
			// base drawable comes from the presenter's context rather than the given one.
			drawable = new ScaledDrawable(context, base, 0, ContextCompat.getColor(context, R.color.white), 0.7222222f);
		} else {
			try {
				drawable = this.iconSource.packageManager.getApplicationIcon(this.item.packageName);
			} catch (PackageManager.NameNotFoundException ignored) {
				// An unknown package yields null and skips the wrapping step.
				return null;
			}
		}

		CustomIconPresenter presenter = this.iconSource;
		return IconLoader2.wrapIcon(presenter.packRepository, drawable, presenter.iconCache.userProvider.currentUser, false, 4);
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
		// Each copy keeps the same entry, context and presenter but binds the new continuation.
		return (Continuation<Unit>) (Continuation) new ItemIconLoader(this.item, this.context, this.iconSource, (Continuation) continuation);
	}

	@Override
	public Object invoke(Object p1, Object p2) {
		// The result of the first resume is returned directly, which may be the icon or null.
		return new ItemIconLoader(this.item, this.context, this.iconSource, (Continuation) p2).invokeSuspend(Unit.INSTANCE);
	}
}
