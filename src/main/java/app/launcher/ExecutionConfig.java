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
}
