package app.launcher;

/**
 * The settings of a spring animation: the position it settles at, its damping ratio and its
 * stiffness. The setters return this so they can be chained.
 */
public final class SpringSettings {
    public float finalPosition;
    public float dampingRatio = 0.5f;
    public float stiffness = 1500.0f;

    public SpringSettings(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringSettings setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0.0f) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        this.dampingRatio = dampingRatio;
        return this;
    }

    public SpringSettings setStiffness(float stiffness) {
        if (stiffness <= 0.0f) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        this.stiffness = stiffness;
        return this;
    }
}
