package app.launcher;

import kotlin.Unit;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceContext;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function1;

// On failure, invokes the source's failure callback, if one is set, with a null argument.
public final class ResponseDispatcher<T> extends InstanceFactory<T> {

    public ResponseDispatcher(final BeanDefinition<T> source) {
        super(source);
    }

    @Override
    public T get(InstanceContext info) {
        return create(info);
    }

    @Override
    public void drop(Scope cause) {
        // The failure cause is not passed on; the callback always receives null, and a missing
        // callback makes this a no-op.
        final Function1<T, Unit> onFailure = getBeanDefinition().getCallbacks().getOnClose();
        if (onFailure != null) {
            onFailure.invoke(null);
        }
    }

    @Override
    public void dropAll() {
    }

    // A factory makes a new instance on every get, so none is ever held as created.
    @Override
    public boolean isCreated(InstanceContext context) {
        return false;
    }
}
