/*
 * Called with a TypedArray that resolves one colour attribute. It wraps index 0 in a single-colour
 * state list and sets that as the toolbar shape drawable's fill.
 */
package app.launcher;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import dralalio.launcher.ui.SettingsToolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Fills the toolbar's shape with the theme's window background colour. */
public final class ToolbarAttributeBinder implements Function1<TypedArray, Unit> {
    public final SettingsToolbar toolbar;

    public ToolbarAttributeBinder(SettingsToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public Unit invoke(TypedArray attributes) {
        // When the attribute is missing, the default 0 gives a transparent fill.
        toolbar.materialShapeDrawable.setFillColor(ColorStateList.valueOf(attributes.getColor(0, 0)));
        return Unit.INSTANCE;
    }
}
