/*
 * Deferred action that, when invoked, launches a coroutine in the screen's component scope running
 * observeResult for the held FeaturesScreen; FeaturesScreen creates one on each tips-row tap and
 * passes it to PowerUsersTipsAction.
 */
package app.launcher;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

public final class ShowOptionsAction extends FunctionBase implements LazyInitializer {

    public final FeaturesScreen screen;

    public ShowOptionsAction(FeaturesScreen screen) {
        super(0);
        this.screen = screen;
    }

    @Override
    public Object invoke() {
        FeaturesScreen featuresScreen = screen;
        BuildersKt.launch(featuresScreen.component, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> ObserveResultCoroutineKt.observeResult(featuresScreen, completion));
        return Unit.INSTANCE;
    }
}
