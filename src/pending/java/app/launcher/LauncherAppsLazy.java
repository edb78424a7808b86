package app.launcher;

import org.koin.core.component.KoinComponent;

/**
 * Resolves the ShortcutCallback on first use, from the component's own scope when it has one,
 * otherwise from the root scope.
 */
public final class LauncherAppsLazy extends LambdaBase implements Producer {
  public final KoinComponent component;

  @Override
  public final Object invoke() {
    KoinComponent component = this.component;
    return (component instanceof ScopedComponent ? ((ScopedComponent) component).getScope()
        : component.getKoin().getScopeRegistry().getRootScope())
        .get(ClassReferences.of(ShortcutCallback.class), null, null);
  }

  public LauncherAppsLazy(KoinComponent component, ScopeQualifier qualifier, Producer parameters) {
    // The qualifier and parameters are not kept; resolution always uses none.
    super(0);
    this.component = component;
  }
}
