/*
 * Two mutable slots of one type, both null until set.
 */
package app.launcher;

public class MutablePair<T> {
    public T first;
    public T second;
}
