package app.launcher;

import kotlin.jvm.functions.Function2;

/**
 * How one injected instance is built: the scope it belongs to, the function that creates it from
 * that scope and the call's parameters, and the callbacks run over its life.
 */
public final class InstanceDefinition<T> {
    public final InjectionScope scope;
    public final Function2<InjectionScope, SkuInfo, T> creator;
    public final Callbacks<T> callbacks;

    public InstanceDefinition(InjectionScope scope, Function2<InjectionScope, SkuInfo, T> creator, Callbacks<T> callbacks) {
        this.scope = scope;
        this.creator = creator;
        this.callbacks = callbacks != null ? callbacks : new Callbacks<T>(null);
    }

    /** Life callbacks; onClose receives the instance being dropped, and may be null. */
    public static final class Callbacks<T> {
        public final UnaryFunction onClose;

        public Callbacks(UnaryFunction onClose) {
            this.onClose = onClose;
        }
    }
}
