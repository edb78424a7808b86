package app.launcher;

/**
 * The force of a spring animation: where the spring comes to rest, how stiff it is and how much it
 * is damped. A damping ratio of 1 stops without overshoot; below 1 the value swings past the rest
 * position before settling.
 */
public final class Spring {
    public float finalPosition;
    public float dampingRatio = 0.5f;
    public float stiffness = 1500f;

    public Spring() {
    }

    public Spring(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public final Spring setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0f) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        this.dampingRatio = dampingRatio;
        return this;
    }

    public final Spring setStiffness(float stiffness) {
        if (stiffness <= 0f) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        this.stiffness = stiffness;
        return this;
    }
}
