/*
 * Base for Source decorators: load goes straight to the wrapped source, so subclasses override
 * only what they change.
 */
package app.launcher;

public abstract class ForwardingWrapper implements Source {
    public final Source delegate;

    public ForwardingWrapper(Source source) {
        this.delegate = source;
    }

    @Override
    public Object load() {
        return this.delegate.load();
    }

    @Override
    public String toString() {
        // Prints as ClassName(inner), which nests when wrappers are stacked.
        return getClass().getSimpleName() + "(" + this.delegate + ")";
    }
}
