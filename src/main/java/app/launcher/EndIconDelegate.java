package app.launcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * What an end icon mode does to its text input layout: each mode sets up (or clears) the layout's
 * end icon when it is chosen.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    /** Sets up the end icon of the layout for this mode. */
    public abstract void initialize();
}
