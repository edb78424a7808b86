package app.launcher;

/**
 * Refreshes an at-a-glance tile whenever its state hands out a new snapshot. Made by the tile,
 * it registers itself with the tile's state.
 */
public final class AtAGlanceObserver implements Runnable {
    public final AtAGlanceTile tile;

    public AtAGlanceObserver(AtAGlanceTile tile) {
        this.tile = tile;
        tile.state.addListener(this);
    }

    @Override
    public void run() {
        tile.update();
    }
}
