package app.launcher;

import java.util.Collections;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A switchable feature: whether it can be used at all and whether it is turned on. The shared
 * set of packages that always count as special (feature type 2) when apps are classified is kept
 * here too.
 */
public interface FeatureFlags {
    Companion Companion = new Companion();

    /** Packages always classified as special; none are listed unless added by a build. */
    Lazy<Set<String>> specialPackages = LazyKt.lazy(Collections::<String>emptySet);

    boolean isAvailable();

    boolean isEnabled();

    final class Companion {
        private Companion() {
        }
    }
}
