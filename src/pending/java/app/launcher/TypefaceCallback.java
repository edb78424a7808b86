/*
 * Applies a fetched typeface to a host's font state, or applies the fallback typeface given at
 * construction when retrieval fails. Each apply first cancels the state's pending callback, then
 * refreshes the state only when the typeface reference actually changes.
 */
package app.launcher;

import com.google.android.material.resources.TextAppearanceFontCallback;

import android.graphics.Typeface;

// Callback to apply the Typeface once fetched.
public final class TypefaceCallback extends TextAppearanceFontCallback {

    public final Typeface typeface;
    public final FontHost host;

    public boolean cancelled;

    public TypefaceCallback(FontHost host, Typeface typeface) {
        super();

        this.typeface = typeface;
        this.host = host;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        applyTypeface(typeface);
    }

    public final void applyTypeface(Typeface typeface) {
        // Once cancelled, a callback never touches the state again.
        if (cancelled) return;

        // The host must be a TextHost, or this cast throws.
        TextHost host = (TextHost) this.host;
        FontState state = host.state;
        
        TypefaceCallback currentCallback = state.pendingCallback;
        if (currentCallback != null) {
            // If the pending callback is this one, it cancels itself, so it ignores any later
            // results.
            currentCallback.cancelled = true;
        }

        boolean typefaceChanged = false;
        if (state.typeface != typeface) {
            state.typeface = typeface;
            typefaceChanged = true;
        }

        if (typefaceChanged) {
            state.refresh();
        }
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fromCache) {
        applyTypeface(typeface);
    }

    public interface FontHost {}
}
