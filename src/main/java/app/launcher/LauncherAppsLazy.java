/*
 * Supplies the ShortcutCallback for IconLoader2's lazy holder. It looks the instance up in the
 * component's own Koin scope when the component is scope-bound, and otherwise in its Koin's root
 * scope. The qualifier and parameters are not kept, so the lookup uses neither.
 */
package app.launcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.component.KoinScopeComponent;

import org.koin.core.component.KoinComponent;

public final class LauncherAppsLazy extends LambdaBase implements Function0 {
  public final KoinComponent component;

  @Override
  public final Object invoke() {
    KoinComponent component = this.component;
    return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
        : component.getKoin().getScopeRegistry().getRootScope())
        .get(Reflection.getOrCreateKotlinClass(ShortcutCallback.class), null, null);
  }

  public LauncherAppsLazy(KoinComponent component, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.component = component;
  }
}
