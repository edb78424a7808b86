package app.launcher;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public class SchedulerDispatcher extends ExecutorCoroutineDispatcher {
  public CoroutineScheduler scheduler;
  public final int parallelism;
  public final int maxPoolSize;
  public final long idleTimeNanos;
  public final String schedulerName;
  
  public SchedulerDispatcher(
      int parallelism, 
      int maxPoolSize, 
      String schedulerName, 
      int mask) {
    // Bits 1 and 2 of the mask select the default sizes. The idle time is always the default,
    // and the name is "DefaultDispatcher" when bit 4 is set, otherwise the name argument.
    this.parallelism = (mask & 1) != 0 ? TasksKt.CORE_POOL_SIZE : parallelism;
    this.maxPoolSize = (mask & 2) != 0 ? TasksKt.MAX_POOL_SIZE : maxPoolSize;
    this.idleTimeNanos = TasksKt.IDLE_WORKER_KEEP_ALIVE_NS;
    this.schedulerName = (mask & 4) != 0 ? "DefaultDispatcher" : schedulerName;
    // Built from the resolved fields rather than the raw arguments, so the mask defaults reach the
    // scheduler.
    this.scheduler = new CoroutineScheduler(
        this.parallelism, 
        this.maxPoolSize, 
        this.idleTimeNanos, 
        this.schedulerName);
  }
  
  @Override
  public void dispatch(CoroutineContext context, Runnable block) {
    try {
      // A rejected task is neither lost nor thrown to the caller; it is queued on the fallback
      // executor instead.
      scheduler.dispatch(block, TasksKt.NonBlockingContext, false);
    } catch (RejectedExecutionException e) {
      // The scheduler refused the task; hand it to the fallback executor.
      DefaultExecutor.INSTANCE.enqueue(block);
    }
  }
  
  @Override
  public Executor getExecutor() {
    // Work submitted through this executor goes straight to the scheduler and bypasses the
    // fallback in dispatch.
    return scheduler;
  }

  @Override
  public void close() {
    scheduler.close();
  }

}
