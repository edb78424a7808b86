package app.launcher;

import java.util.function.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/**
 * Tells one Remote Config listener that a value was read from the fetched configs: run on the
 * config store's executor, it hands the listener the key and the configs it came from.
 */
public final class ListenerNotifier implements Runnable {
    public final BiConsumer<String, ConfigContainer> listener;
    public final String key;
    public final ConfigContainer configs;

    public ListenerNotifier(BiConsumer<String, ConfigContainer> listener, String key, ConfigContainer configs) {
        this.listener = listener;
        this.key = key;
        this.configs = configs;
    }

    @Override
    public void run() {
        this.listener.accept(this.key, this.configs);
    }

    /** The same, for a listener as the remote config's parameter handler keeps it. */
    public ListenerNotifier(com.google.android.gms.common.util.BiConsumer<String, ConfigContainer> listener, String key, ConfigContainer configs) {
        this((BiConsumer<String, ConfigContainer>) listener::accept, key, configs);
    }
}
