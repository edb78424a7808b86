package app.launcher;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.Objects;

final public class Dispatchers {

    final public static CoroutineDispatcher proFeature;
    final public static CoroutineDispatcher featureFlag;
    static {

        proFeature = Config.useIo ?
                MainDispatchers.main : IoDispatchers.io;

        DispatcherHolder holder = DispatcherHolder.INSTANCE;
        // Class initialization fails with NullPointerException if the main dispatcher is null.
        Objects.requireNonNull(MainDispatchers.main);
        featureFlag = MainDispatchers.immediate;
    }
}
