/*
 * Save handler for a text dialog: it reads the input field, renames the entry under the stored key
 * through the launcher context, and then dismisses the dialog.
 */
package app.launcher;

import kotlin.Unit;

import android.text.Editable;

import com.google.android.material.textfield.TextInputEditText;

public final class TextSaveAction extends FunctionBase implements ValueProvider3 {
    public final TextInputEditText editText;
    public final String key;
    public final DialogScope callback;
    public final LauncherContext store;

    @Override
    public Object invoke() {
        Editable t = editText.getText();
        // A null Editable becomes an empty string, so the rename never receives null.
        String name = t != null ? t.toString() : "";
        LauncherContext.renameDetails(store, name, key);
        // Dismissal comes after the rename, so the dialog closes only when renameDetails returns
        // without throwing.
        callback.dismiss();
        return Unit.INSTANCE;
    }

    public TextSaveAction(TextInputEditText textInputEditText, String str, DialogScope appContext, LauncherContext launcherContext) {
        super(0);
        this.editText = textInputEditText;
        this.key = str;
        this.callback = appContext;
        this.store = launcherContext;
    }
}
