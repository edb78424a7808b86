/*
 * ThreadContext that reports the fixed thread given at construction.
 */
package app.launcher;

public final class ThreadHolder extends ThreadContext {
  public final Thread thread;

  public ThreadHolder(Thread thread) {
    this.thread = thread;
  }

  @Override
  public Thread getThread() {
    return this.thread;
  }
}
