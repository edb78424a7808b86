package app.launcher;

/**
 * A tile that can be dragged onto a target: it says whether it may be dropped on the target of
 * the given type.
 */
public interface DragListener {
    boolean supportsAction(int targetType, int target);
}
