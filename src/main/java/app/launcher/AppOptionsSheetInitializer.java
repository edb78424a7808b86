/*
 * Lazily launches a coroutine on the sheet's host scope that runs updateContinuation for the
 * sheet, then returns Unit so it fits a no-argument lazy initializer.
 */
package app.launcher;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AppOptionsSheetInitializer extends FunctionBase implements LazyInitializer {
	public final AppOptionsSheet model;

	public AppOptionsSheetInitializer(AppOptionsSheet model) {
		// Arity 0 given to the function base matches invoke taking no arguments.
		super(0);
		this.model = model;
	}

	@Override
	public Object invoke() {
		AppOptionsSheet sheet = model;
		BuildersKt.launch(sheet.host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> UpdateContinuationKt.updateContinuation(sheet, (Continuation) continuation));
		return Unit.INSTANCE;
	}
}
