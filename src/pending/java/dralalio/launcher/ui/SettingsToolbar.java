package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.launcher.AppUtils;
import app.launcher.ShapeBackgroundDrawable;
import app.launcher.ShapeModel;
import app.launcher.ToolbarAttributeBinder;

import dralalio.launcher.R;

public final class SettingsToolbar extends View {
    /**
     * Background shape whose elevation follows setElevation.
     */
    public final ShapeBackgroundDrawable materialShapeDrawable;

    public SettingsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.materialShapeDrawable = ShapeBackgroundDrawable.create(context);
        float radius = getResources().getDimension(R.dimen.corner_radius_huge);
        ShapeModel.Builder shape = new ShapeModel.Builder();
        // Rounds corners with the huge corner radius dimension.
        shape.setCornerRadius(0, radius);
        AppUtils.withStyledAttributes(context, new int[] { android.R.attr.windowBackground }, new ToolbarAttributeBinder(this));
        ShapeModel builtShape = shape.build();
        ShapeBackgroundDrawable drawable = this.materialShapeDrawable;
        // Shape is assigned after styled attributes are applied, then redrawn before being set as
        // background.
        drawable.state.shapeModel = builtShape;
        drawable.invalidateSelf();
        setBackground(drawable);
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // May be called by the View constructor before the field is assigned
        if (this.materialShapeDrawable != null) {
            ShapeBackgroundDrawable materialShapeDrawable = this.materialShapeDrawable;
            // Only redraws the shape when elevation actually changes.
            if (materialShapeDrawable.state.elevation != elevation) {
                materialShapeDrawable.state.elevation = elevation;
                materialShapeDrawable.invalidateShape();
            }
        }
    }
}
