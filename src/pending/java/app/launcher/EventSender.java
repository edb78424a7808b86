/*
 * Contract that creates a transport backend from a request and decorates property maps.
 */
package app.launcher;

public interface EventSender {
    com.google.android.datatransport.runtime.backends.BackendResponse createBackend(com.google.android.datatransport.runtime.backends.BackendRequest backendName);

    PropertyMap decorate(PropertyMap property);
}
