/*
 * Creates threads through the JVM's default factory and names each with a fixed prefix plus a
 * number taken from a counter.
 */
package app.launcher;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {
    public final AtomicLong counter;
    public final String namePrefix;

    public NamedThreadFactory(String namePrefix, AtomicLong counter) {
        this.namePrefix = namePrefix;
        this.counter = counter;
    }

    @Override
    public Thread newThread(final Runnable r) {
        // The task is wrapped so the thread runs it through runTask.
        Thread thread = Executors.defaultThreadFactory().newThread(new BaseTask() {
            @Override
            public void runTask() {
                r.run();
            }
        });
        // The counter is passed in, so factories sharing one AtomicLong number their threads in
        // one sequence. For example, prefix "io-" with the counter at 4 gives "io-4" and leaves
        // the counter at 5.
        thread.setName(this.namePrefix + this.counter.getAndIncrement());
        return thread;
    }
}
