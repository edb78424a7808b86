package app.launcher;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Provides the Gson instance of the app's dependency graph; the component wraps it in a
 * DoubleCheck, so one instance is shared.
 */
public final class GsonModule implements Provider<Gson> {
    public static final GsonModule module = new GsonModule();

    private GsonModule() {
    }

    @Override
    public Gson get() {
        return new Gson();
    }
}
