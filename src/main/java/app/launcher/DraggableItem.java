package app.launcher;

/** A row taken out of its list while the user drags it; no other row may be built over it. */
public interface DraggableItem {
}
