package app.launcher;

import kotlin.Unit;

public final class AppOptionsSheetInitializer extends FunctionBase implements LazyInitializer {
	public final AppOptionsSheet model;

	public AppOptionsSheetInitializer(AppOptionsSheet model) {
		super(0);
		this.model = model;
	}

	@Override
	public Object invoke() {
		AppOptionsSheet sheet = model;
		// Starts the sheet update as a coroutine on the sheet's host scope and returns at once.
		CoroutineLauncher.launch$default(sheet.host, null, 0, new UpdateContinuation(sheet, null), 3, null);
		return Unit.INSTANCE;
	}
}
