/*
 * Gives a vertically scrolling child a stretchy overscroll. The child's contents are shifted up or
 * down instead of showing the platform glow. RubberBandEdgeFactory hands a RecyclerView edge
 * effects for its top and bottom edges. A fling absorbed at an edge starts a spring on the
 * overscroll value through OverscrollProperty. The spring writes each frame back through
 * setOverscroll, and drawChild translates every child by a damped function of that value.
 */
package dralalio.launcher.ui;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.FloatValueProperty;
import app.launcher.PropertySpring;

import dralalio.launcher.R;

public class RubberBandLayout extends FrameLayout {
    public static final Companion Companion = new Companion(null);


    /**
     * Spring target that writes the offset and invalidates, so each animation step triggers a
     * redraw.
     */
    public static final FloatValueProperty OverscrollProperty = new FloatValueProperty("value") {
        @Override
        public void setValue(Object object, float value) {
            RubberBandLayout layout = (RubberBandLayout) object;
            layout.setOverscroll(value);
            layout.invalidate();
        }

        @Override
        public float getValue(Object object) {
            return ((RubberBandLayout) object).getOverscroll();
        }
    };

    /**
     * Largest offset in pixels. setOverscroll(int) clamps to this in both directions, and
     * drawChild scales by it.
     */
    public final float maxOverscroll;

    public final PropertySpring overscrollSpring;

    public final PropertySpring returnToHomeSpring;


    public float overscroll;

    public RubberBandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RubberBandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxOverscroll = context.getResources().getDimension(R.dimen.scrollbar_max_overscroll);
        float stiffness = 525.0f;
        float dampRatio = 0.75f;
        float velocity = 0.0f;
        // Stiff, fairly damped spring that settles the offset at 0.
        PropertySpring spring = new PropertySpring(this, OverscrollProperty, 0.0f);
        spring.configure(stiffness, dampRatio, velocity);
        this.overscrollSpring = spring;
        // Softer variant with stiffness 200 instead of 525, also targeting 0 through the same
        // property.
        PropertySpring spring2 = new PropertySpring(this, OverscrollProperty, 0.0f);
        spring2.configure(200.0f, 0.75f, 0.0f);
        this.returnToHomeSpring = spring2;
    }

    public final void setOverscroll(float amount) {
        this.overscroll = amount;
    }

    public final float getOverscroll() {
        return this.overscroll;
    }

    public final void setOverscroll(int amount) {
        // Subtracts the scroll delta and clamps the result to plus or minus maxOverscroll. With
        // max 100, offset 90 and amount -30, 90 + 30 = 120 is clamped to 100.
        setOverscroll(RangesKt.coerceAtMost(RangesKt.coerceAtLeast(this.overscroll - amount, -this.maxOverscroll), this.maxOverscroll));
        invalidate();
    }

    public final void startSpring(float velocity) {
        // Nothing to animate when already at rest with no fling.
        if (velocity == 0.0f && this.overscroll == 0.0f) {
            return;
        }
        PropertySpring spring = this.overscrollSpring;
        // The incoming velocity starts the spring, which settles back to zero from the current offset.
        spring.velocity = velocity;
        spring.startValue = this.overscroll;
        spring.pending = true;
        spring.start();
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // No offset means no transform, so children draw normally.
        if (this.overscroll == 0.0f || canvas == null) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // Saving and restoring keeps the translation from leaking into the drawing of later
        // children.
        int save = canvas.save();
        float abs = Math.abs(this.overscroll / this.maxOverscroll);
        // Ease-out curve 0.8 × (1.25a − a^1.25) of the fraction a of max. For a = 0.5 this gives
        // 0.8 × (0.625 − 0.420) ≈ 0.164. At a = 1 it reaches 0.2, which is why larger fractions
        // are fixed at 0.2, so the visible shift never exceeds one fifth of maxOverscroll.
        float pull = abs > 1.0f ? 0.19999999f : 0.8f * ((1.25f * abs) - ((float) Math.pow(abs, 1.25f)));
        canvas.translate(0.0f, this.maxOverscroll * Math.signum(this.overscroll) * pull);
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return drawChild;
    }

    /**
     * Edge effect that draws nothing and turns absorbed flings into spring motion. direction is +1
     * or −1 and sets the sign.
     */
    public final class OverscrollEdgeEffect extends EdgeEffect {
        
        public final float direction;

        public OverscrollEdgeEffect(Context context, float direction) {
            super(context);
            this.direction = direction;
        }

        @Override
        public void onAbsorb(int velocity) {
            // Absorbed fling velocity is signed by the edge, so top and bottom flings push the
            // content in opposite directions.
            RubberBandLayout.this.startSpring(velocity * direction);
        }

        @Override
        public boolean draw(Canvas canvas) {
            // Returning false draws no glow and asks for no further frames.
            return false;
        }

        /**
         * Drag pulls are ignored here, so only flings move the layout through this effect.
         */
        @Override
        public void onPull(float deltaDistance, float displacement) {
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public final class RubberBandEdgeFactory extends RecyclerView.EdgeEffectFactory {
        public RubberBandEdgeFactory() {
        }

        @Override
        public EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
            // RecyclerView uses 1 for the top edge and 3 for the bottom. Other edges get the
            // default effect.
            if (direction == 1) {
                return RubberBandLayout.this.new OverscrollEdgeEffect(RubberBandLayout.this.getContext(), 1.0f);
            } else if (direction != 3) {
                return super.createEdgeEffect(view, direction);
            } else {
                return RubberBandLayout.this.new OverscrollEdgeEffect(RubberBandLayout.this.getContext(), -1.0f);
            }
        }
    }
}
