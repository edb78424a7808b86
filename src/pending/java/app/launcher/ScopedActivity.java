package app.launcher;

import kotlin.coroutines.CoroutineContext;

import androidx.activity.ComponentActivity;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;

public abstract class ScopedActivity extends ComponentActivity implements CoroutineScope {
    public final CoroutineScope $$delegate_0 = CoroutineScopeKt.MainScope();

    @Override
    public void onStop() {
        // Before the activity stops, every child of the scope's job gets its parent cleared.
        Job coroutineJob = (Job)this.getScope().get(Job.Key);
        if (coroutineJob != null) {
            Iterator iterator = coroutineJob.getChildren().iterator();
            while (iterator.hasNext()) {
                Job coroutineJob2 = (Job)iterator.next();
                coroutineJob2.setParent(null);
            }
        }
        super.onStop();
    }

    @Override
    public CoroutineContext getScope() {
        return this.$$delegate_0.getScope();
    }
}
