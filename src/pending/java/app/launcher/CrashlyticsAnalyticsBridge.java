/*
 * Routes log-sink registrations and analytics events through a shared DeferredValue. Its task and
 * state are swapped once an analytics provider is ready. Until then, sinks registered against the
 * placeholder are queued. onProviderReady replays them into a new registrar and installs it, under
 * the same lock that registration uses.
 */
package app.launcher;

import android.os.Bundle;
import android.util.Log;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class CrashlyticsAnalyticsBridge implements AnalyticsRegistrar, AnalyticsEventPublisher, DeferredSource.Listener {
   public final DeferredValue core;

   public CrashlyticsAnalyticsBridge(DeferredValue core, int kind) {
      this.core = core;
   }

   @Override
   public void registerLogSink(LogSink sink) {
      DeferredValue core = this.core;
      synchronized (core) {
         // Sinks added before the real registrar is ready are kept for later replay.
         if (core.task instanceof PlaceholderRegistrar) {
            core.listeners.add(sink);
         }
         core.task.registerLogSink(sink);
         return;
      }
   }

   @Override
   public void logEvent(String name, Bundle params) {
      // Events go to whichever state is current, without taking the lock.
      this.core.state.logEvent(name, params);
   }

   @Override
   public void onProviderReady(DeferredProvider provider) {
      DeferredValue core = this.core;
      Objects.requireNonNull(core);
      AnalyticsLogger logger = (AnalyticsLogger)provider.get();
      StderrWhitelist originLogger = new StderrWhitelist(logger);
      AnalyticsSink sink = new AnalyticsSink();
      AnalyticsLogger.Registration registration = logger.register("clx", sink);
      // If registering under clx returns null, the crash origin is tried next. If both return
      // null, the placeholder task and state stay in place.
      if (registration == null) {
         Log.isLoggable("FirebaseCrashlytics", 3);
         registration = logger.register("crash", sink);
      }

      if (registration != null) {
         Log.isLoggable("FirebaseCrashlytics", 3);
         FallibleRunnable registrar = new FallibleRunnable(14);
         FlushedWriter writer = new FlushedWriter(originLogger, 500, TimeUnit.MILLISECONDS);
         synchronized (core) {
            for (LogSink pending : core.listeners) {
               registrar.registerLogSink(pending);
            }
            sink.handler = registrar;
            sink.logger = writer;
            core.task = registrar;
            core.state = writer;
         }
      }

   }
}
