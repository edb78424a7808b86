package app.launcher;

import java.util.concurrent.Executor;
import javax.inject.Provider;

public class ExecutionConfig {
    public final Executor executor;

    public final Provider handler;

    public final ValueProvider logger;

    public final Clock clock;


    /**
     * The clock comes before the logger provider, unlike the field order. All four are stored as
     * given.
     */
    public ExecutionConfig(Executor executor, Provider handler, Clock clock,
                                   ValueProvider loggerProvider) {
        this.executor = executor;

        this.handler = handler;

        this.clock = clock;
        this.logger = loggerProvider;
    }

    /**
     * Where pending events are sent for delivery; set only by the constructor that takes it.
     */
    public Store store;

    /** As the four-argument constructor, with the store that pending events are dispatched to. */
    public ExecutionConfig(Executor executor, Provider handler, Clock clock,
                                   ValueProvider loggerProvider, Store store) {
        this(executor, handler, clock, loggerProvider);
        this.store = store;
    }

    /**
     * On the executor, hands every context that still has events waiting to the store, as the
     * first attempt.
     */
    public void dispatchPending() {
        executor.execute(() -> new TaskDispatcher(this).flush());
    }

    /**
     * The handler's type. Being declared in this class, it takes the place of the imported
     * javax.inject.Provider for this class's fields and constructors: a handler provides its value
     * and also lists the contexts whose events are still waiting to be sent.
     */
    public interface Provider<T> extends javax.inject.Provider<T> {

        Iterable<com.google.android.datatransport.runtime.TransportContext> getPendingEvents();
    }

    /** Takes the events of one context for delivery; attempt counts from 1. */
    public interface Store {

        void dispatch(com.google.android.datatransport.runtime.TransportContext context, int attempt);
    }
}
