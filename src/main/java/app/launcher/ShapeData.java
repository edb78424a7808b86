/*
 * Stores a named set of Lottie animatable values for a shape: position, scale, rotation, opacity,
 * and the inner and outer radius and roundedness. It only holds these values, and toContent
 * returns null for any layer.
 */
package app.launcher;

import android.graphics.PointF;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapeData implements ContentModel {
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableFloatValue rotation;
    public final AnimatableFloatValue opacity;
    public final AnimatableFloatValue outerRadius;
    public final AnimatableFloatValue outerRoundedness;
    public final AnimatableFloatValue innerRadius;
    public final AnimatableFloatValue innerRoundedness;
    public final AnimatableFloatValue scale;

    /**
     * Leaves every field null.
     */
    public ShapeData() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Parameter order differs from field order: scale comes third, right after position, so
     * callers must follow this parameter list and not the field declarations.
     */
    public ShapeData(String name, AnimatableValue<PointF, PointF> position, AnimatableFloatValue scale, AnimatableFloatValue rotation, AnimatableFloatValue opacity, AnimatableFloatValue outerRadius, AnimatableFloatValue outerRoundedness, AnimatableFloatValue innerRadius, AnimatableFloatValue innerRoundedness) {
        this.name = name;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.outerRadius = outerRadius;
        this.outerRoundedness = outerRoundedness;
        this.innerRadius = innerRadius;
        this.innerRoundedness = innerRoundedness;
    }

    @Override // ContentModel
    public Content toContent(LottieDrawable pathContext, BaseLayer usageRequest) {
        return null;
    }
}
