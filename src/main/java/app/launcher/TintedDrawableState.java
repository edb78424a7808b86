/*
 * Shared constant state for TintedDrawable: it holds a wrapped drawable's constant state plus a
 * tint and tint mode, and passes itself to each new TintedDrawable. The copy constructor starts
 * from no tint and SRC_IN, then takes every field from the given state when one is passed.
 */
package app.launcher;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintedDrawableState extends Drawable.ConstantState {
  public int changingConfigurations;
  public Drawable.ConstantState delegate;
  public ColorStateList tint;
  public PorterDuff.Mode tintMode;

  public TintedDrawableState(TintedDrawableState state) {
    super();
    this.tint = null;
    this.tintMode = PorterDuff.Mode.SRC_IN;
    if (state != null) {
      this.changingConfigurations = state.changingConfigurations;
      this.delegate = state.delegate;
      this.tint = state.tint;
      this.tintMode = state.tintMode;
    }
  }

  @Override // android.graphics.drawable.Drawable.ConstantState
  public int getChangingConfigurations() {
    int i = this.changingConfigurations;
    Drawable.ConstantState constantState = this.delegate;
    // Own flags are combined with the delegate's, so 0x1 and 0x4 give 0x5; a null delegate adds
    // nothing.
    return i | (constantState != null ? constantState.getChangingConfigurations() : 0);
  }

  @Override // android.graphics.drawable.Drawable.ConstantState
  public Drawable newDrawable() {
    return new TintedDrawable(this, null);
  }

  @Override // android.graphics.drawable.Drawable.ConstantState
  public Drawable newDrawable(Resources res) {
    return new TintedDrawable(this, res);
  }
}
