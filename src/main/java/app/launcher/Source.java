package app.launcher;

/**
 * Something that loads a value when asked; wrappers pass the request on to the source they wrap.
 */
public interface Source {
    Object load();
}
