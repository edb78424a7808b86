/*
 * Single-method factory that builds a TransportBackend from a CreationContext.
 */
package app.launcher;

import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;

public interface BackendFactory {
    TransportBackend create(CreationContext creationContext);
}
