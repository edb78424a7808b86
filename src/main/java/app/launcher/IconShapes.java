package app.launcher;

/** The shapes an icon can be drawn in; DEFAULT is the shape and size the icon settings hold now. */
public enum IconShapes {
    DEFAULT
}
