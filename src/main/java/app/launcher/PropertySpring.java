package app.launcher;

import android.view.Choreographer;

/**
 * A spring animation of one {@link FloatValueProperty} of any object. A run starts at
 * {@link #startValue} and moves the property along a damped spring towards {@link #targetValue},
 * ending once the value is within a pixel of the target and has almost stopped.
 */
public final class PropertySpring implements Choreographer.FrameCallback {
    // Frames longer than this are cut, so a stalled frame doesn't make the spring jump.
    private static final float MAX_FRAME_SECONDS = 0.064f;
    // The spring is integrated in steps of at most 4 ms, which keeps stiff springs stable.
    private static final float MAX_STEP_SECONDS = 0.004f;
    private static final float VALUE_THRESHOLD = 0.75f;

    public final Object target;
    public final FloatValueProperty property;
    public float stiffness = 1500f;
    public float dampingRatio = 0.5f;
    /** Speed of the value in units per second. */
    public float velocity;
    /** Where the spring comes to rest. */
    public float targetValue;
    /** Where the next run starts. */
    public float startValue;
    /** Set when a start value was given, so the next run starts there and not at the property's value. */
    public boolean pending;
    public boolean running;
    private float value;
    private long lastFrameNanos;

    public PropertySpring(Object target, FloatValueProperty property, float targetValue) {
        this.target = target;
        this.property = property;
        this.targetValue = targetValue;
    }

    /** Sets the spring's stiffness, damping ratio and the velocity of its next run. */
    public final void configure(float stiffness, float dampingRatio, float velocity) {
        if (stiffness <= 0f) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        if (dampingRatio < 0f) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        this.stiffness = stiffness;
        this.dampingRatio = dampingRatio;
        this.velocity = velocity;
    }

    /** Starts a run unless one is going on; a running spring just heads for the new target. */
    public final void start() {
        if (pending) {
            value = startValue;
            pending = false;
            property.setValue(target, value);
        } else if (!running) {
            value = property.getValue(target);
        }
        if (!running) {
            running = true;
            lastFrameNanos = 0L;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /** Stops the run where the value stands. */
    public final void cancel() {
        if (running) {
            Choreographer.getInstance().removeFrameCallback(this);
            running = false;
            velocity = 0f;
        }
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

        float damping = 2f * dampingRatio * (float) Math.sqrt(stiffness);
        while (elapsed > 0f) {
            float step = Math.min(elapsed, MAX_STEP_SECONDS);
            float acceleration = -stiffness * (value - targetValue) - damping * velocity;
            velocity += acceleration * step;
            value += velocity * step;
            elapsed -= step;
        }

        if (Math.abs(value - targetValue) < VALUE_THRESHOLD && Math.abs(velocity) < VALUE_THRESHOLD * 62.5f) {
            value = targetValue;
            property.setValue(target, value);
            running = false;
            velocity = 0f;
            return;
        }
        property.setValue(target, value);
        Choreographer.getInstance().postFrameCallback(this);
    }
}
