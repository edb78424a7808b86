package app.launcher;

/**
 * A named float property of any object, which a spring animation reads and writes.
 */
public abstract class FloatValueProperty {
    public final String name;

    public FloatValueProperty(String name) {
        this.name = name;
    }

    public abstract void setValue(Object object, float value);

    public abstract float getValue(Object object);
}
