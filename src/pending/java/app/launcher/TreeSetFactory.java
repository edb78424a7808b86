package app.launcher;

import java.util.TreeSet;

/**
 * Each create call returns a new, empty TreeSet, so callers never share one; the creators are not
 * used.
 */
public class TreeSetFactory implements ObjectFactory<Object> {
    public TreeSetFactory(InstanceCreators creators) {}

    @Override
    public Object create() {
        return new TreeSet<>();
    }
}
