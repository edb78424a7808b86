/*
 * LinearLayout that caps the size offered by its parent at a maximum width and height, taken from
 * XML attributes or set in code. Both caps start at Integer.MAX_VALUE, meaning no limit, and each
 * setter requests a new layout only when the value changes.
 */
package dralalio.launcher.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.launcher.ErrorLogger;
import app.launcher.StyleableAttrs;

public final class MaxLinearLayout extends LinearLayout {
	public int maxHeight;
	public int maxWidth;

	public MaxLinearLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		this.maxWidth = Integer.MAX_VALUE;
		this.maxHeight = Integer.MAX_VALUE;
		if (attributeSet != null) {
			// Index 1 of this attribute set is the max width and index 0 the max height; absent
			// attributes keep the unlimited default.
			TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.attrsTwo, 0, 0);
			try {
				setMaxWidth(obtainStyledAttributes.getDimensionPixelSize(1, this.maxWidth));
				setMaxHeight(obtainStyledAttributes.getDimensionPixelSize(0, this.maxHeight));
			} finally {
				obtainStyledAttributes.recycle();
			}
		}
	}

	public final int getMaxHeight() {
		return this.maxHeight;
	}

	public final int getMaxWidth() {
		return this.maxWidth;
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onMeasure(int i, int i2) {
		try {
			int widthMeasureSpec = i;
			// Only the size shrinks and the mode is kept: a 1200 px EXACTLY spec with maxWidth 800
			// becomes an 800 px EXACTLY spec.
			if (View.MeasureSpec.getSize(i) > this.maxWidth) {
				widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.maxWidth, View.MeasureSpec.getMode(i));
			}
			int heightMeasureSpec = i2;
			if (View.MeasureSpec.getSize(i2) > this.maxHeight) {
				heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.getMode(i2));
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {
			ErrorLogger.logWithLevel(new RuntimeException("MaxHeightException"), null, 2);
			super.onMeasure(i, i2);
		}
	}

	public final void setMaxHeight(int i) {
		if (this.maxHeight != i) {
			this.maxHeight = i;
			requestLayout();
		}
	}

	public final void setMaxWidth(int i) {
		if (this.maxWidth != i) {
			this.maxWidth = i;
			requestLayout();
		}
	}
}
