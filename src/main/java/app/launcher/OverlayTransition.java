package app.launcher;

/**
 * A transition that shows a disappearing view in the scene root's overlay while it runs; its
 * OverlayTransitionListener adds the view at the start and removes it at the end.
 */
public abstract class OverlayTransition extends BaseTransition {
}
