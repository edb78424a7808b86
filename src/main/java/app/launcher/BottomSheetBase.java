package app.launcher;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet; its close button (a ClickHandler of kind 2) closes it.
 */
public class BottomSheetBase {
    public final BottomSheetDialog dialog;

    public BottomSheetBase(Context context) {
        this.dialog = new BottomSheetDialog(context);
    }

    public void show() {
        dialog.show();
    }

    /** Closes the sheet; closing a sheet that is not showing does nothing. */
    public void close() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
