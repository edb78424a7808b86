package app.launcher;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.ShapeContent;
import com.airbnb.lottie.model.layer.BaseLayer;

/** Renders a {@link ShapePath}: Lottie's shape content built from the path's name, index, shape and hidden flag. */
public class ShapeRenderer extends ShapeContent {
    public ShapeRenderer(LottieDrawable drawable, BaseLayer layer, ShapePath shape) {
        super(drawable, layer, new com.airbnb.lottie.model.content.ShapePath(shape.name, shape.index, shape.style, shape.closed));
    }
}
