package app.launcher;

/**
 * Refreshes an at-a-glance tile whenever its state hands out a new snapshot, and its clock on each
 * tick. Made by the tile, it registers itself with the tile's state and clock presenter.
 */
public final class AtAGlanceObserver implements Runnable, ClockPresenter.TickListener {
    public final AtAGlanceTile tile;

    public AtAGlanceObserver(AtAGlanceTile tile) {
        this.tile = tile;
        tile.state.addListener(this);
        tile.clockPresenter.listeners.add(this);
    }

    @Override
    public void onTick(long currentTime) {
        tile.updateClock();
    }

    @Override
    public void run() {
        tile.update();
    }
}
