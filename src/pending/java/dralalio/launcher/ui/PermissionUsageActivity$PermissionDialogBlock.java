package dralalio.launcher.ui;

import kotlin.Unit;

import app.launcher.FunctionBase;
import app.launcher.ToggleDialog;
import app.launcher.ik5Tom1oUj84EwSYbhPe;

import dralalio.launcher.R;

public final class PermissionUsageActivity$PermissionDialogBlock extends FunctionBase implements ik5Tom1oUj84EwSYbhPe {
	public final PermissionUsageActivity activity;
	public final CharSequence description;
	public final CharSequence label;

	public PermissionUsageActivity$PermissionDialogBlock(CharSequence charSequence, CharSequence charSequence2, PermissionUsageActivity permissionUsageActivity) {
		// Arity 1: receives the dialog builder.
		super(1);
		this.label = charSequence;
		this.description = charSequence2;
		this.activity = permissionUsageActivity;
	}

	@Override
	public Object cfO5lS2QLNID(Object obj) {
		ToggleDialog.Builder builder = (ToggleDialog.Builder) obj;
		builder.title = label;
		builder.subtitle = description;
		// Always shown as checked.
		builder.isChecked = true;
		// Single okay button; the trailing 14 belongs to the defaulted-argument helper.
		ToggleDialog.Builder.setMessageAndButtons(builder, R.string.button_okay, 0, 0, false, ActionCallback.INSTANCE, 14);
		// Closing the dialog is handed to a callback holding the activity.
		builder.setOnClosed(new DismissCallback(activity));
		return Unit.INSTANCE;
	}
}
