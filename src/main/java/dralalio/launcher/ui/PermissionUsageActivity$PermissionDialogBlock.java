/*
 * Dialog setup block that fills a DialogBuilder.Builder with a permission group's label as title
 * and its description as message, adds an okay button and attaches a close handler built from the
 * activity.
 */
package dralalio.launcher.ui;

import kotlin.Unit;

import app.launcher.FunctionBase;
import app.launcher.DialogBuilder;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.R;

public final class PermissionUsageActivity$PermissionDialogBlock extends FunctionBase implements Function1 {
	public final PermissionUsageActivity activity;
	public final CharSequence description;
	public final CharSequence label;

	public PermissionUsageActivity$PermissionDialogBlock(CharSequence charSequence, CharSequence charSequence2, PermissionUsageActivity permissionUsageActivity) {
		super(1);
		this.label = charSequence;
		this.description = charSequence2;
		this.activity = permissionUsageActivity;
	}

	@Override
	public Object invoke(Object obj) {
		// The argument must be a Builder; anything else fails with ClassCastException.
		DialogBuilder.Builder builder = (DialogBuilder.Builder) obj;
		builder.title = label;
		builder.message = description;
		builder.showToggle = true;
		DialogBuilder.Builder.setMessageAndButtons(builder, R.string.button_okay, 0, 0, false, ActionCallback.INSTANCE, 14);
		builder.setOnClosed(new ActivityFinisher(activity));
		// Returns Unit because Function1 must yield a value.
		return Unit.INSTANCE;
	}
}
