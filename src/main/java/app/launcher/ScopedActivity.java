/*
 * Base activity that is its own coroutine scope, backed by a Kotlin MainScope. On each stop it
 * cancels running child coroutines and keeps the scope itself usable.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;

import androidx.activity.ComponentActivity;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;
import java.util.concurrent.CancellationException;

public abstract class ScopedActivity extends ComponentActivity implements CoroutineScope {
    public final CoroutineScope $$delegate_0 = CoroutineScopeKt.MainScope();

    @Override
    public void onStop() {
        // Before the activity stops, every child of the scope's job is cancelled.
        Job coroutineJob = (Job)this.getCoroutineContext().get(Job.Key);
        // Only the children are cancelled, never the scope's job. This leaves the MainScope
        // active, so coroutines launched after the activity restarts still run.
        if (coroutineJob != null) {
            Iterator iterator = coroutineJob.getChildren().iterator();
            while (iterator.hasNext()) {
                Job coroutineJob2 = (Job)iterator.next();
                // A null cause makes each child fail with a default CancellationException.
                coroutineJob2.cancel((CancellationException) null);
            }
        }
        super.onStop();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Delegating to MainScope means coroutines launched here run on the main dispatcher.
        return this.$$delegate_0.getCoroutineContext();
    }
}
