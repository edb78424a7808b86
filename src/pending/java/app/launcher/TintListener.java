package app.launcher;

/**
 * Single-method callback that receives a scope on each change.
 */
public interface TintListener {
    public void onChange(Scope scope);
}
