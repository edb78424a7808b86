package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One position of a run (its start or end): resolved once its value is known, then it tells its
 * dependents. Targets are the nodes it is placed from; margin and offset are added to them.
 */
public class DependencyNode implements Dependency {
    public final WidgetRun owner;
    public boolean resolved = false;
    public int value;
    public int margin;
    public int offset;
    public MeasureRun run;
    public final List<DependencyNode> targets = new ArrayList<>();
    public final List<Dependency> dependents = new ArrayList<>();

    public DependencyNode(WidgetRun owner) {
        this.owner = owner;
    }

    /** Stores the value once and tells every dependent. */
    public void resolve(int value) {
        if (resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        for (Dependency dependent : dependents) {
            dependent.onDependencyChanged(this);
        }
    }

    /** Resolves from the targets once all of them are resolved. */
    @Override
    public void onDependencyChanged(Dependency dependency) {
        for (DependencyNode target : targets) {
            if (!target.resolved) {
                return;
            }
        }
        if (owner != null) {
            owner.onDependencyChanged(this);
        }
        if (resolved || targets.isEmpty()) {
            return;
        }
        DependencyNode target = targets.get(0);
        if (run != null) {
            if (run.resolved) {
                resolve(target.value + offset * run.value);
            }
            return;
        }
        resolve(target.value + margin);
    }

    public void clear() {
        targets.clear();
        dependents.clear();
        resolved = false;
        value = 0;
    }
}
