package app.launcher;

/** An item of a {@link SwapTarget} that can trade places with another. */
public interface SwapItem {
}
