package app.launcher;

/** Loads every stored value at once, as a map from key to value. */
public interface ValueLoader {
    Object loadAll();
}
