/*
 * Holds a numeric value along with the Solver objects that depend on it. addDependency appends a
 * solver only once and doubles the array when it is full; removeDependency shifts later entries
 * left, so their order is kept. resolve stores the value and notifies each registered solver
 * through updateFromVariable, and notifyDependencies forwards a row change through updateFromRow.
 * Both then clear the list, so a dependent hears of a change once and must register again to hear
 * of the next one. Nodes order by position, and reset restores a node for reuse.
 */
package app.launcher;

import java.util.Arrays;

public class DependencyNode2 implements Comparable {
    public int state;
    public int kind;
    public int position;

    public boolean resolved;
    public int updateCount;
    public float value;
    public float[] matrix;
    public float[] deltaMatrix;
    public boolean computed;
    public int targetPosition;
    public static int nextId = 1;
    public Solver[] dependencies;
    public int dependencyCount;

    /**
     * The argument only sets state; reset later sets state to 5 instead.
     */
    public DependencyNode2(int i) {
        this.kind = 0;
        this.position = -1;
        this.targetPosition = -1;
        this.computed = false;
        this.matrix = new float[9];
        this.deltaMatrix = new float[9];
        this.dependencies = new Solver[16];
        this.dependencyCount = 0;
        this.updateCount = 0;
        this.position = -1;
        this.targetPosition = -1;
        this.state = i;
    }


    public void resolve(Grid grid, float value) {
        this.value = value;
        this.computed = true;
        int i = this.dependencyCount;
        this.targetPosition = -1;
        // The count is read once before the loop, so entries appended during the callbacks are not
        // visited and are dropped when the count is cleared.
        for (int i2 = 0; i2 < i; i2++) {
            this.dependencies[i2].updateFromVariable(grid, this, false);
        }
        this.dependencyCount = 0;
    }

    public void reset() {
        this.state = 5;
        this.kind = 0;
        this.position = -1;
        this.targetPosition = -1;
        this.value = 0.0f;
        this.computed = false;
        int i = this.dependencyCount;
        // Used slots are nulled so a reset node no longer references its solvers, but the array
        // keeps its grown length.
        for (int i2 = 0; i2 < i; i2++) {
            this.dependencies[i2] = null;
        }
        this.dependencyCount = 0;
        this.updateCount = 0;
        this.resolved = false;
        Arrays.fill(this.deltaMatrix, 0.0f);
    }


    public final void addDependency(Solver solver) {
        int i2 = 0;
        while (true) {
            // A linear scan rejects duplicates; for example, with all 16 slots filled, a new
            // solver causes a copy to 32 slots and is stored at index 16.
            int i = this.dependencyCount;
            if (i2 < i) {
                if (this.dependencies[i2] == solver) {
                    return;
                } else {
                    i2++;
                }
            } else {
                Solver[] current = this.dependencies;
                if (i >= current.length) {
                    this.dependencies = Arrays.copyOf(current, current.length * 2);
                }
                Solver[] grown = this.dependencies;
                int i3 = this.dependencyCount;
                grown[i3] = solver;
                this.dependencyCount = i3 + 1;
                return;
            }
        }
    }

    public final void notifyDependencies(Grid grid, Solver source) {
        int i = this.dependencyCount;
        for (int i2 = 0; i2 < i; i2++) {
            this.dependencies[i2].updateFromRow(grid, source, false);
        }
        this.dependencyCount = 0;
    }

    @Override
    public int compareTo(Object other) {
        // Ascending by position; for example, positions 3 and 7 compare as -4.
        return this.position - ((DependencyNode2) other).position;
    }

    public final void removeDependency(Solver solver) {
        int i = this.dependencyCount;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.dependencies[i2] == solver) {
                // Removing index 1 from [a, b, c] copies c into slot 1 and leaves a count of 2; a
                // solver that is not present leaves the list unchanged.
                while (i2 < i - 1) {
                    Solver[] solvers = this.dependencies;
                    int i3 = i2 + 1;
                    solvers[i2] = solvers[i3];
                    i2 = i3;
                }
                this.dependencyCount--;
                return;
            }
        }
    }


    @Override
    public String toString() {
        return TextBuilders.newStringBuilder("").append(this.position).toString();
    }
}
