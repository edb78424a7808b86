/*
 * Registry holding a main store, an eager instance store and a connection-parameter cache.
 * register sends each job's registrations and eager types to the eager store and its lazy types to
 * the main store, then processes the pending eager types. close closes every scope in the main
 * store, drops the instances of every eager factory and clears all three caches.
 */
package app.launcher;

import org.koin.core.instance.InstanceFactory;

import org.koin.core.logger.Level;


import org.koin.core.time.MeasureKt;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ServiceScope {
  public final Dispatchers2 mainStore;
  public final InstanceStore eagerStore;
  public final ConnectionParams connectionParams;
  public VersionGate logger;

  /**
   * Eager types from all jobs collect in one pending list before any is processed, so the batch
   * covers every job in the call.
   */
  public final void register(List<Job> jobs, boolean createdAtStart) {
    InstanceStore store = this.eagerStore;
    for (Job module : jobs) {
      store.registerItem(module, createdAtStart);
      store.pending.addAll(module.eagerTypes);
    }

    Dispatchers2 store2 = this.mainStore;
    for (Job module : jobs) {
      store2.types.addAll(module.lazyTypes);
    }

    // When debug level is not enabled, the pending types go straight to registerAll with no
    // timing.
    if (!this.logger.isAtMost(Level.DEBUG)) {
      this.eagerStore.registerAll(this.eagerStore.pending);
      // Clearing after processing stops a later register call from handling the same eager types a
      // second time.
      this.eagerStore.pending.clear();
      return;
    }

    // With debug logging, the creation of eager instances is timed
    logger.requireAtMost(Level.DEBUG, "create eager instances ...");
    // In the debug path, CreateEagerInstancesTask does the work, and the measured duration is
    // logged in milliseconds.
    double instancesCreated = MeasureKt.measureDuration(new CreateEagerInstancesTask(this));
    logger.requireAtMost(Level.DEBUG, "eager instances created in " + instancesCreated + " ms");
  }

  public final void close() {
    Dispatchers2 store = this.mainStore;
    // Scopes are closed before the maps are cleared, so no open scope is left behind once it is
    // removed from the store.
    Iterator<ScopeHandle> it = store.scopes.values().iterator();
    while (it.hasNext()) {
      it.next().close();
    }
    store.scopes.clear();
    store.types.clear();

    InstanceStore store2 = this.eagerStore;
    for (Map.Entry entry : (Set<Map.Entry>) ((Map) store2.cache).entrySet()) {
      String key = (String) entry.getKey();
      InstanceFactory value = (InstanceFactory) entry.getValue();
      value.dropAll();
    }
    ((Map) store2.cache).clear();
    ((Map) this.connectionParams.cache).clear();
  }

  /**
   * Each store is handed this scope. The logger starts as DefaultLogger and, because it is not
   * final, can be replaced later.
   */
  public ServiceScope() {
    Dispatchers2 store = new Dispatchers2(this);
    this.mainStore = store;
    InstanceStore store2 = new InstanceStore(this);
    this.eagerStore = store2;
    this.connectionParams = new ConnectionParams(this);
    this.logger = new DefaultLogger();
  }
}
