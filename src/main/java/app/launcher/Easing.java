package app.launcher;

/**
 * An easing curve over [0, 1], described by the text it was read from. The plain curve is linear:
 * it hands back its progress, with a slope of one.
 */
public class Easing {
    public String description = "identity";

    public double interpolate(double progress) {
        return progress;
    }

    public double derivative(double progress) {
        return 1.0;
    }

    @Override
    public String toString() {
        return description;
    }
}
