package app.launcher;

public final class UnknownDurationSource extends TimeSourceBase {
	public final TimeSourceOwner owner;

	// Only the second name and flag are passed on; the first pair is not used.
	public UnknownDurationSource(String outerName, boolean outerFlag, String name, boolean flag, TimeSourceOwner owner) {
		super(name, flag);
		this.owner = owner;
	}

	/**
	 * Always signals the owner with (false, 2, 0) and then returns -1.
	 */
	@Override // app.launcher.TimeSourceBase
	public long getDurationMillis() {
		owner.sendSignal(false, 2, 0);
		return -1L;
	}
}
