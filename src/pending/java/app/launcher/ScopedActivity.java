package app.launcher;

import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;

public abstract class ScopedActivity extends Activity2 implements CoroutineScope {
    public final CoroutineScope $$delegate_0 = CoroutineLauncher.createScope();

    @Override
    public void onStop() {
        // Before the activity stops, every child of the scope's job gets its parent cleared.
        CoroutineJob coroutineJob = (CoroutineJob)this.getScope().get(CoroutineJob.Key.INSTANCE);
        if (coroutineJob != null) {
            Iterator iterator = coroutineJob.getChildren().iterator();
            while (iterator.hasNext()) {
                CoroutineJob coroutineJob2 = (CoroutineJob)iterator.next();
                coroutineJob2.setParent(null);
            }
        }
        super.onStop();
    }

    @Override
    public PropertyOwner getScope() {
        return this.$$delegate_0.getScope();
    }
}
