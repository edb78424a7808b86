/*
 * Uncaught-exception handler that passes each crash, together with the stored process name, to the
 * exception handler of the owner reporter's current session. Because the method is synchronized,
 * crashes from several threads are forwarded one at a time.
 */
package app.launcher;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final CrashComponent owner;
    public final String processName;

    public CrashHandler(CrashComponent component, String packageName) {
        this.owner = component;
        this.processName = packageName;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        CrashComponent component = this.owner;
        String packageName = this.processName;
        component.reporter.getSession().exceptionHandler
                .handleUncaughtException(packageName, throwable);
    }
}
