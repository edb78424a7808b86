/*
 * Immutable Lottie content model for one shape path, holding its name, index, animatable shape
 * value and closed flag. toContent turns it into a ShapeRenderer bound to the given drawable and
 * layer.
 */
package app.launcher;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapePath implements ContentModel {
	public final String name;
	public final int index;
	public final AnimatableShapeValue style;
	public final boolean closed;

	public ShapePath(String name, int index, AnimatableShapeValue style, boolean closed) {
		this.name = name;
		this.index = index;
		this.style = style;
		this.closed = closed;
	}

	@Override
	public Content toContent(LottieDrawable pathContext, BaseLayer request) {
		// A new renderer is created on each call, and the model keeps no reference to it.
		return new ShapeRenderer(pathContext, request, this);
	}

	@Override
	public String toString() {
		return StringFormatter.appendAndGet(TextBuilders.newStringBuilder("ShapePath{name=")
				.append(name)
				.append(", index="), index, '}');
	}
}
