package app.launcher;

import android.view.View;

import kotlin.Unit;

/**
 * A click listener that does nothing: set on a view it only makes the view clickable; as an item's
 * action it leaves the click without effect.
 */
public final class NoOpClickListener implements View.OnClickListener, ClickListener<Object, Object, Object, Object, Unit> {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public Unit apply(Object first, Object second, Object third, Object fourth) {
        return Unit.INSTANCE;
    }
}
