package app.launcher;

import kotlin.Unit;

import org.koin.core.scope.Scope;

// On failure, invokes the source's failure callback, if one is set, with a null argument.
public final class ResponseDispatcher<T> extends ResponseHandlerBase<T> {

    public ResponseDispatcher(final ResponseSource<T> source) {
        super(source);
    }

    @Override
    public T read(SkuInfo info) {
        return load(info);
    }

    @Override
    public void onFailure(Scope cause) {
        // The failure cause is not passed on; the callback always receives null, and a missing
        // callback makes this a no-op.
        final OneArgFunction<T, Unit> onFailure = this.source.callbacks.onFailure;
        if (onFailure != null) {
            onFailure.invoke(null);
        }
    }

    @Override
    public void onStart() {
    }
}
