package app.launcher;

public final class FactoryProvider extends IdListBase<ItemKind, FactoryProvider> {
    public FactoryProvider(IntentUtils defaultValue) {
        // The base list always starts from ItemKind.defaultKind().
        super(ItemKind.defaultKind());
    }
}
