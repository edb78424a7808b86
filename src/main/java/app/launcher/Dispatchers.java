/*
 * Picks two coroutine dispatchers once, at class load: proFeature uses the main dispatcher when
 * Config.useMain is set and IO otherwise, while featureFlag always uses the main dispatcher's
 * immediate form.
 */
package app.launcher;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.Objects;

final public class Dispatchers {

    final public static CoroutineDispatcher proFeature;
    final public static CoroutineDispatcher featureFlag;
    static {

        proFeature = Config.useMain ?
                kotlinx.coroutines.Dispatchers.getMain() : kotlinx.coroutines.Dispatchers.getIO();

        kotlinx.coroutines.Dispatchers holder = kotlinx.coroutines.Dispatchers.INSTANCE;
        // Checks that a main dispatcher was returned before asking it for its immediate variant.
        Objects.requireNonNull(kotlinx.coroutines.Dispatchers.getMain());
        featureFlag = kotlinx.coroutines.Dispatchers.getMain().getImmediate();
    }
}
