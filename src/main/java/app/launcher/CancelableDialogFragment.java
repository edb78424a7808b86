/*
 * Hands out the dialog set in its public field, or else builds and keeps one empty AlertDialog.
 * Cancel events are passed on to the listener if one is set.
 */
package app.launcher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

public class CancelableDialogFragment extends DialogFragment {
    public Dialog dialog;
    public Dialog alertDialog;
    public DialogInterface.OnCancelListener cancelListener;

    @Override
    public void onCancel(@RecentlyNonNull DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (dialog != null) {
            return dialog;
        }
        // This is only reached when no preset dialog exists. The fragment then stops showing a
        // dialog itself, and later calls reuse the cached AlertDialog.
        setShowsDialog(false);
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity()).create();
        }
        return alertDialog;
    }

    @Override
    public void show(@RecentlyNonNull FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
