package app.launcher;

import com.google.android.datatransport.runtime.backends.CreationContext;

/**
 * Builds a Backend from the transport creation context it is given.
 */
public interface BackendFactory {
    Backend create(CreationContext creationContext);
}
