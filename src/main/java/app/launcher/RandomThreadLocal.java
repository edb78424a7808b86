/*
 * Thread-local that creates a new Random the first time each thread reads it.
 */
package app.launcher;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal {
    @Override
    public Object initialValue() {
        return new Random();
    }
}
