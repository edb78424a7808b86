package app.launcher;

import android.view.Choreographer;
import android.view.View;

import java.util.ArrayList;

/**
 * A spring animation of one float property of a view. Each frame moves the value along the damped
 * spring {@link #spring} towards the spring's final position; a run ends once the value is within
 * a visible step of that position and has almost stopped. {@link #animateTo} retargets a running
 * spring, so the value keeps its speed instead of starting over.
 */
public final class ScrollState implements Choreographer.FrameCallback {
    /** Told when a run ends, whether it settled or was cancelled. */
    public interface EndListener {
        void onAnimationEnd(ScrollState animation, boolean canceled);
    }

    // Integration steps of at most 4 ms keep even the stiffest springs stable.
    private static final float MAX_STEP_SECONDS = 0.004f;
    // A frame gap longer than this (the app was paused) is not caught up.
    private static final float MAX_FRAME_SECONDS = 0.064f;

    public final View view;
    public final ViewProperty.Property property;
    public Spring spring = new Spring();
    /** Speed of the value in units per second; a fling sets it before the run starts. */
    public float velocity;
    /** Where the next run starts; when unset (NaN) it starts from the property's current value. */
    public float startPosition = Float.NaN;
    public boolean running;

    private final ArrayList<EndListener> endListeners = new ArrayList<>();
    private final float valueThreshold;
    private float value;
    private long lastFrameNanos;

    public ScrollState(View view, ViewProperty.Property property) {
        this.view = view;
        this.property = property;
        this.valueThreshold = minimumVisibleChange(property) * 0.75f;
    }

    public ScrollState(View view, ViewProperty.Property property, float finalPosition) {
        this(view, property);
        this.spring = new Spring(finalPosition);
    }

    /** Sets the spring's final position and starts a run unless one is going on. */
    public void animateTo(float finalPosition) {
        spring.finalPosition = finalPosition;
        if (!running) {
            start();
        }
    }

    /** Stops the run where the value stands; the end listeners are told it was cancelled. */
    public void cancel() {
        if (running) {
            Choreographer.getInstance().removeFrameCallback(this);
            end(true);
        }
    }

    public void addEndListener(EndListener listener) {
        if (!endListeners.contains(listener)) {
            endListeners.add(listener);
        }
    }

    public void removeEndListener(EndListener listener) {
        endListeners.remove(listener);
    }

    private void start() {
        value = Float.isNaN(startPosition) ? property.getValue(view) : startPosition;
        startPosition = Float.NaN;
        running = true;
        lastFrameNanos = 0L;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        if (lastFrameNanos == 0L) {
            // The first frame only fixes the time base.
            lastFrameNanos = frameTimeNanos;
            Choreographer.getInstance().postFrameCallback(this);
            return;
        }
        float elapsed = Math.min((frameTimeNanos - lastFrameNanos) / 1e9f, MAX_FRAME_SECONDS);
        lastFrameNanos = frameTimeNanos;

        float target = spring.finalPosition;
        float stiffness = spring.stiffness;
        float damping = 2f * spring.dampingRatio * (float) Math.sqrt(stiffness);
        while (elapsed > 0f) {
            float step = Math.min(elapsed, MAX_STEP_SECONDS);
            float acceleration = -stiffness * (value - target) - damping * velocity;
            velocity += acceleration * step;
            value += velocity * step;
            elapsed -= step;
        }

        if (Math.abs(value - target) < valueThreshold && Math.abs(velocity) < valueThreshold * 62.5f) {
            value = target;
            property.setValue(view, value);
            end(false);
            return;
        }
        property.setValue(view, value);
        Choreographer.getInstance().postFrameCallback(this);
    }

    private void end(boolean canceled) {
        running = false;
        velocity = 0f;
        ArrayList<EndListener> listeners = new ArrayList<>(endListeners);
        for (EndListener listener : listeners) {
            listener.onAnimationEnd(this, canceled);
        }
    }

    // The smallest change of the property that shows on screen: a pixel for positions, finer steps
    // for alpha, scale and rotation.
    private static float minimumVisibleChange(ViewProperty.Property property) {
        if (property == ViewProperty.ALPHA) {
            return 1f / 256f;
        }
        if (property == ViewProperty.SCALE_X || property == ViewProperty.SCALE_Y) {
            return 1f / 500f;
        }
        if (property == ViewProperty.ROTATION || property == ViewProperty.ROTATION_X
                || property == ViewProperty.ROTATION_Y) {
            return 0.1f;
        }
        return 1f;
    }

    /** Where the next run starts, as {@link #startPosition}. */
    public float getStartOffset() {
        return startPosition;
    }

    public void setStartOffset(float startOffset) {
        this.startPosition = startOffset;
    }
}
