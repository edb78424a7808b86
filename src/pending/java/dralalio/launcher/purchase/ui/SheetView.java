package dralalio.launcher.purchase.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.launcher.ShapeModel;
import app.launcher.ResultUtils;
import app.launcher.SheetDrawable;
import app.launcher.CornerSize;
import app.launcher.ThemeListener;
import app.launcher.AppUtils;

import dralalio.launcher.R;

/**
 * Sheet container whose background is a shape drawable with rounded top corners and square bottom
 * corners.
 */
public final class SheetView extends ConstraintLayout {
    public final SheetDrawable shapeDrawable;
    public SheetView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        shapeDrawable = SheetDrawable.create(context);
        
        float radius = getResources().getDimension(R.dimen.corner_radius_large);
        ShapeModel.Builder builder = new ShapeModel.Builder();
        // Only the two top corners get the large radius; the bottom corners keep the builder
        // defaults.
        ShapeModel.Builder.treatmentCornerSize(builder.topLeftCorner = ResultUtils.createRoundedTreatment(0));
        builder.topLeftCornerSize = new CornerSize(radius);
        ShapeModel.Builder.treatmentCornerSize(builder.topRightCorner = ResultUtils.createRoundedTreatment(0));
        builder.topRightCornerSize = new CornerSize(radius);
        AppUtils.withStyledAttributes(
                context, 
                new int[] {R.attr.backgroundColorSecondary, R.attr.backgroundColor},  
                new ThemeListener(this,context));
        // Built after the theme attributes are applied; the model is then stored on the drawable
        // state and redrawn by hand, since changing the field alone does not trigger a redraw.
        ShapeModel shapeModel = builder.build();
        shapeDrawable.drawableState.shapeModel = shapeModel;
        shapeDrawable.invalidateSelf();
        setBackground(shapeDrawable);
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // May be called by the superclass constructor before the drawable exists.
        if(shapeDrawable != null ) { 
            SheetDrawable.DrawableState state = shapeDrawable.drawableState;
            // Skip the shadow update when the value is unchanged, so repeated calls cost nothing.
            if (state.elevation != elevation) {
                state.elevation = elevation;
                shapeDrawable.updateElevation();
            }
        }
    }
}
