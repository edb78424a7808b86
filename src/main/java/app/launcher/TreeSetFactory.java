package app.launcher;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.util.TreeSet;

/**
 * A Gson object constructor that returns a new, empty, naturally ordered TreeSet on each call; it
 * ignores the ConstructorConstructor it is given.
 */
public class TreeSetFactory implements ObjectConstructor<Object> {
    public TreeSetFactory(ConstructorConstructor creators) {}

    @Override
    public Object construct() {
        return new TreeSet<>();
    }
}
