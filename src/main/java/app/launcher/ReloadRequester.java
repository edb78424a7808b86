package app.launcher;

/**
 * Asks the home screen to reload its pages; the home view model holds one, made for the app
 * component it serves, before its session starts.
 */
public final class ReloadRequester {
    public final ItemComponent component;

    public ReloadRequester(ItemComponent component) {
        this.component = component;
    }
}
