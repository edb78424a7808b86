package app.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.shape.MaterialShapeDrawable;

import dralalio.launcher.purchase.ui.SheetView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reads the sheet's background colour from the theme: the first attribute, or the second when the
 * theme has no first, and fills the sheet's shape with it.
 */
public final class ThemeListener implements Function1<TypedArray, Unit> {
    public final SheetView sheet;
    public final Context context;

    public ThemeListener(SheetView sheet, Context context) {
        this.sheet = sheet;
        this.context = context;
    }

    @Override
    public Unit invoke(TypedArray attributes) {
        int color = attributes.getColor(0, attributes.getColor(1, 0));
        MaterialShapeDrawable drawable = sheet.shapeDrawable;
        drawable.setFillColor(ColorStateList.valueOf(color));
        return Unit.INSTANCE;
    }
}
