/*
 * Gives a ConstraintLayout a Material shape background with its top-left and top-right corners
 * rounded to the large corner radius dimension. It also hands the two background colour attributes
 * to a ThemeListener bound to this view. Elevation set on the view is copied to the drawable, so
 * the elevation overlay follows the view's elevation.
 */
package dralalio.launcher.purchase.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.AbsoluteCornerSize;
import app.launcher.ThemeListener;
import app.launcher.AppUtils;

import dralalio.launcher.R;

public final class SheetView extends ConstraintLayout {
    public final MaterialShapeDrawable shapeDrawable;
    public SheetView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // An elevation-overlay drawable lets its fill colour change with the elevation that
        // setElevation passes on.
        shapeDrawable = MaterialShapeDrawable.createWithElevationOverlay(context);
        
        float radius = getResources().getDimension(R.dimen.corner_radius_large);
        ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
        // Only the top corners are configured; the bottom corners keep the builder's default
        // square corners.
        builder.setTopLeftCorner(new RoundedCornerTreatment());
        builder.setTopLeftCornerSize(new AbsoluteCornerSize(radius));
        builder.setTopRightCorner(new RoundedCornerTreatment());
        builder.setTopRightCornerSize(new AbsoluteCornerSize(radius));
        AppUtils.withStyledAttributes(
                context, 
                new int[] {R.attr.backgroundColorSecondary, R.attr.backgroundColor},  
                new ThemeListener(this,context));
        ShapeAppearanceModel shapeModel = builder.build();
        shapeDrawable.setShapeAppearanceModel(shapeModel);
        // The shape is assigned only after the builder is complete, then the drawable is redrawn
        // before it becomes the background.
        shapeDrawable.invalidateSelf();
        setBackground(shapeDrawable);
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // May be called by the superclass constructor before the drawable exists.
        if(shapeDrawable != null ) { 
            MaterialShapeDrawable state = shapeDrawable;
            // An unchanged elevation skips the drawable update and the redraw.
            if (state.getElevation() != elevation) {
                state.setElevation(elevation);
                shapeDrawable.invalidateSelf();
            }
        }
    }
}
