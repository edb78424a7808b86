package app.launcher;

import android.graphics.PointF;

/**
 * Star-style shape description: radii and roundedness for the outer and inner points, plus
 * position, rotation, scale and opacity.
 */
public class ShapeData implements ShapeFactory {
    public final NetworkCacheTask name;
    public final AnimatedValue<PointF, PointF> position;
    public final FloatValue rotation;
    public final CompoundValue opacity;
    public final FloatValue outerRadius;
    public final FloatValue outerRoundedness;
    public final FloatValue innerRadius;
    public final FloatValue innerRoundedness;
    public final CompoundValue scale;

    public ShapeData() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Parameter order differs from field order: scale comes third, before rotation. Callers must
     * follow this order.
     */
    public ShapeData(NetworkCacheTask name, AnimatedValue<PointF, PointF> position, CompoundValue scale, FloatValue rotation, CompoundValue opacity, FloatValue outerRadius, FloatValue outerRoundedness, FloatValue innerRadius, FloatValue innerRoundedness) {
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

    @Override // app.launcher.ShapeFactory
    public PathShape createContent(PathContext pathContext, PathRequest usageRequest) {
        return null;
    }
}
