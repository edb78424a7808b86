/*
 * Draws a view whose background is a Material shape drawable with elevation overlay and all
 * corners rounded by corner_radius_huge. The drawable is created and shaped in the constructor.
 * Styled windowBackground is passed to a ToolbarAttributeBinder for this view. setElevation keeps
 * the drawable's elevation in step with the view's.
 */
package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.launcher.AppUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import app.launcher.ToolbarAttributeBinder;

import dralalio.launcher.R;

public final class SettingsToolbar extends View {
    public final MaterialShapeDrawable materialShapeDrawable;

    public SettingsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.materialShapeDrawable = MaterialShapeDrawable.createWithElevationOverlay(context);
        float radius = getResources().getDimension(R.dimen.corner_radius_huge);
        ShapeAppearanceModel.Builder shape = ShapeAppearanceModel.builder();
        // Corner family 0 is the rounded family, applied with the same radius to all four corners.
        shape.setAllCorners(0, radius);
        // Reads the theme's window background and lets the binder apply it to this view.
        AppUtils.withStyledAttributes(context, new int[] { android.R.attr.windowBackground }, new ToolbarAttributeBinder(this));
        ShapeAppearanceModel builtShape = shape.build();
        MaterialShapeDrawable drawable = this.materialShapeDrawable;
        drawable.setShapeAppearanceModel(builtShape);
        drawable.invalidateSelf();
        setBackground(drawable);
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // May be called by the View constructor before the field is assigned
        if (this.materialShapeDrawable != null) {
            MaterialShapeDrawable materialShapeDrawable = this.materialShapeDrawable;
            // Only a changed elevation updates the drawable and invalidates it, avoiding redundant
            // redraws.
            if (materialShapeDrawable.getElevation() != elevation) {
                materialShapeDrawable.setElevation(elevation);
                materialShapeDrawable.invalidateSelf();
            }
        }
    }
}
