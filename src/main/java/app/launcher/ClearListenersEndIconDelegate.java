/*
 * End icon delegate whose initialization removes both the click and the long-click listener from
 * the layout's end icon.
 */
package app.launcher;

import com.google.android.material.textfield.TextInputLayout;

public class ClearListenersEndIconDelegate extends EndIconDelegate {
    public ClearListenersEndIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override // EndIconDelegate
    public void initialize() {
        textInputLayout.setEndIconOnClickListener(null);
        textInputLayout.setEndIconOnLongClickListener(null);
    }
}
