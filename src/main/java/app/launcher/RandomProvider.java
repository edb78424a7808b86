/*
 * Hands out one Random per thread through a thread-local, so threads do not share an instance.
 */
package app.launcher;

import java.util.Random;

public final class RandomProvider extends RandomSourceBase {
    public final RandomThreadLocal randomHolder = new RandomThreadLocal();

    @Override
    public Random getRandom() {
        return (Random)this.randomHolder.get();
    }
}
