package app.launcher;

public interface ShapeProvider {
	/**
	 * Returns the scope holding the current shape.
	 */
	Scope getShape();
}
