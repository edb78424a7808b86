/*
 * Reacts to an AutoCompleteTextView dropdown being dismissed: it sets a flag on the held text
 * field, stores the current wall-clock time in milliseconds on it, then calls that class's static
 * helper with the field and false.
 */
package app.launcher;

import android.widget.AutoCompleteTextView;

public class DismissListener implements AutoCompleteTextView.OnDismissListener {
    public final com.google.android.material.textfield.YyF2GlxaO2XtVCx1gb7 textField;

    public DismissListener(com.google.android.material.textfield.YyF2GlxaO2XtVCx1gb7 textField) {
        this.textField = textField;
    }

    @Override
    public void onDismiss() {
        this.textField.fRcn7O65Lx2ajAdo6U3dvM = true;
        this.textField.HqaPx33sDzq = System.currentTimeMillis();
        com.google.android.material.textfield.YyF2GlxaO2XtVCx1gb7.QG8GoQMZxljW9HKU(this.textField, false);
    }
}
