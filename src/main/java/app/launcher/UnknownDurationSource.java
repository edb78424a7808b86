package app.launcher;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.Http2Connection;

public final class UnknownDurationSource extends Task {
	public final Http2Connection owner;

	// Only the second name and flag are passed on; the first pair is not used.
	public UnknownDurationSource(String outerName, boolean outerFlag, String name, boolean flag, Http2Connection owner) {
		super(name, flag);
		this.owner = owner;
	}

	/**
	 * Always signals the owner with (false, 2, 0) and then returns -1.
	 */
	@Override // okhttp3.internal.concurrent.Task
	public long runOnce() {
		owner.writePing(false, 2, 0);
		return -1L;
	}
}
