package app.launcher;

public final class TileFontProvider extends FunctionBase
    implements ValueProvider {
    public final DependencyComponent koinComponent;

    /**
     * Resolves FontManager from the component's own scope when it has one, otherwise from the root
     * scope.
     */
    @Override
    public final Object provide() {
        DependencyComponent component = koinComponent;
        return (component instanceof ScopeOwner ? ((ScopeOwner) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(TypeReferences.of(FontManager.class), null, null);
    }

    /**
     * The qualifier and parameters are accepted but ignored; provide always requests FontManager
     * without them.
     */
    public TileFontProvider(DependencyComponent component, DependencyQualifier qualifier,
            ValueProvider parameters) {
        super(0);
        koinComponent = component;
    }
}
