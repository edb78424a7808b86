/*
 * Wraps a font-loading callback so that a retrieved typeface is first applied to the given
 * TextPaint through the TypefaceApplier and then passed on to the wrapped callback; failures are
 * forwarded unchanged.
 */
package app.launcher;

import com.google.android.material.resources.TextAppearanceFontCallback;

import android.graphics.Typeface;
import android.text.TextPaint;

public class FontCallbackWrapper extends TextAppearanceFontCallback {
	public final TextAppearanceFontCallback callback;
	public final TypefaceApplier applier;

	public final TextPaint paint;

	public FontCallbackWrapper(TypefaceApplier applier, TextPaint paint, TextAppearanceFontCallback callback) {
		super();
		this.applier = applier;
		this.paint = paint;
		this.callback = callback;
	}

	@Override
	public void onFontRetrievalFailed(int i) {
		callback.onFontRetrievalFailed(i);
	}

	@Override
	public void onFontRetrieved(Typeface typeface, boolean async) {
		// Applied before forwarding, so the wrapped callback runs with the paint already updated.
		applier.applyTypeface(paint, typeface);
		callback.onFontRetrieved(typeface, async);
	}
}
