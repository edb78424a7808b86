/*
 * Serializable mutable holder for one value; toString prints "null" when empty.
 */
package app.launcher;

import java.io.Serializable;

public final class ViewRef<T> implements Serializable {
    public T value;

    @Override
    public String toString() {
        T value = this.value;
        return String.valueOf(value);
    }
}
