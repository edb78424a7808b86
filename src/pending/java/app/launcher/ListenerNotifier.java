package app.launcher;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

/**
 * Tells one Remote Config listener that a value was read from the fetched configs: run on the
 * config store's executor, it hands the listener the key and the configs it came from.
 */
public final class ListenerNotifier implements Runnable {
    public final ValueConsumer<String, ConfigContainer> listener;
    public final String key;
    public final ConfigContainer configs;

    public ListenerNotifier(ValueConsumer<String, ConfigContainer> listener, String key, ConfigContainer configs) {
        this.listener = listener;
        this.key = key;
        this.configs = configs;
    }

    @Override
    public void run() {
        this.listener.accept(this.key, this.configs);
    }
}
