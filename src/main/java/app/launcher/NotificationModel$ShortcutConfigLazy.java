/*
 * Looks up AdaptiveIconSettings in Koin when invoked. It uses the receiver's scope if the receiver
 * is a ScopeProvider, and otherwise the root scope of its Koin instance. The model wraps it in a
 * lazy holder and reads the icon size from the result only when loading a conversation shortcut
 * icon.
 */
package app.launcher;

import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.parameter.ParametersHolder;

/**
 * Resolves the {@link AdaptiveIconSettings} for the owning component.
 */
public final class NotificationModel$ShortcutConfigLazy extends FunctionBase implements ValueProvider3 {
    public final KoinComponent $receiver;

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$receiver;
        return (koinComponent instanceof ScopeProvider ? ((ScopeProvider) koinComponent).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(AdaptiveIconSettings.class), null, null);
    }

    public NotificationModel$ShortcutConfigLazy(KoinComponent koinComponent, ParametersHolder parametersHolder, ValueProvider3 valueProvider3) {
        super(0);
        this.$receiver = koinComponent;
    }
}
