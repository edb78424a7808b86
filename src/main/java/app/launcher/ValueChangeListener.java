package app.launcher;

/** Told each time a tracked value changes. */
public interface ValueChangeListener<T> {
    void onValueChanged(T newValue);
}
