package app.launcher;

/**
 * Describes a named path shape by index, style and closed flag; rendering is done by
 * ShapeRenderer.
 */
public class ShapePath implements ShapeFactory {
	public final String name;
	public final int index;
	public final PathStyle style;
	public final boolean closed;

	public ShapePath(String name, int index, PathStyle style, boolean closed) {
		this.name = name;
		this.index = index;
		this.style = style;
		this.closed = closed;
	}

	@Override
	public PathShape create(PathContext pathContext, PathRequest request) {
		return new ShapeRenderer(pathContext, request, this);
	}

	@Override
	public String toString() {
		// Produces text like "ShapePath{name=x, index=3}".
		return StringFormatter.formatIndex(TextBuilders.newStringBuilder("ShapePath{name=")
				.append(name)
				.append(", index="), index, '}');
	}
}
