/*
 * Removes the end icon from the given TextInputLayout when initialized by clearing its click
 * listener, drawable and content description.
 */
package app.launcher;

import com.google.android.material.textfield.TextInputLayout;

public class ClearEndIconDelegate extends EndIconDelegate {
    public ClearEndIconDelegate(TextInputLayout inputLayout) {
    super(inputLayout);
    }

    @Override
    public void initialize() {
        TextInputLayout layout = textInputLayout;
        layout.setEndIconOnClickListener(null);
        layout.setEndIconDrawable(null);
        layout.setEndIconContentDescription(null);
    }
}
