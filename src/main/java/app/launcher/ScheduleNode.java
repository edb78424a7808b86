/*
 * Computes how far a chain of dependency nodes reaches by walking their dependents recursively.
 * forwardPass takes the maximum position reachable from an anchor, and backwardPass takes the
 * minimum. The static instanceCount counts constructions across all nodes.
 */
package app.launcher;

import java.util.ArrayList;

public class ScheduleNode {
    public static int instanceCount = 0;
    public ArrayList<WidgetRun> children = new ArrayList<>();
    public WidgetRun owner = null;

    public ScheduleNode(WidgetRun owner, int index) {
        instanceCount++;
        this.owner = owner;
    }

    /**
     * Nodes owned by the same run are skipped in the loop; a run is crossed only through its start
     * anchor. There is no visited set, so the dependents graph must not loop across runs.
     */
    public final long forwardPass(DependencyNode anchor, long position) {
        WidgetRun task = anchor.owner;
        if (task instanceof HelperTask) {
            return position;
        }
        int size = anchor.dependents.size();
        long result = position;
        for (int i = 0; i < size; i++) {
            Dependency dependency = anchor.dependents.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode next = (DependencyNode) dependency;
                if (next.owner != task) {
                    // Each dependent is placed at this anchor's position plus its own offset, not
                    // at the running maximum.
                    result = Math.max(result, forwardPass(next, next.offset + position));
                }
            }
        }
        // From a start anchor, the run's size leads to its end. For example, position 0, size 100
        // and end offset -10 give endPosition 100 and a candidate of 110.
        if (anchor == task.start) {
            long duration = task.getSize();
            DependencyNode end = task.end;
            long endPosition = position + duration;
            result = Math.max(Math.max(result, forwardPass(end, endPosition)),
                    endPosition - task.end.offset);
        }
        return result;
    }

    /**
     * Mirror of forwardPass: it keeps the minimum, and crosses a run only from its end anchor back
     * to its start.
     */
    public final long backwardPass(DependencyNode anchor, long position) {
        WidgetRun task = anchor.owner;
        if (task instanceof HelperTask) {
            return position;
        }
        int size = anchor.dependents.size();
        long result = position;
        for (int i = 0; i < size; i++) {
            Dependency dependency = anchor.dependents.get(i);
            if (dependency instanceof DependencyNode) {
                DependencyNode next = (DependencyNode) dependency;
                if (next.owner != task) {
                    result = Math.min(result, backwardPass(next, next.offset + position));
                }
            }
        }
        if (anchor == task.end) {
            long duration = task.getSize();
            DependencyNode start = task.start;
            long startPosition = position - duration;
            // For example, position 200, size 50 and start offset 5 give startPosition 150 and a
            // candidate of 145.
            result = Math.min(Math.min(result, backwardPass(start, startPosition)), startPosition - task.start.offset);
        }
        return result;
    }
}
