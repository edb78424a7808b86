/*
 * Keeps rows in an array ordered by position, each row with a nine-entry deltaMatrix, and sums a
 * constant alongside them. setUnit and accumulate set row matrices, then add rows through insert;
 * remove takes them out. Each node's resolved flag records membership, because insert sets it and
 * remove clears it. pollBest scans the rows for the smallest negative-leading matrix.
 */
package app.launcher;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps DependencyNode2 rows with their nine-entry deltaMatrix and a running constantValue; cursor is
 * shared scratch state reused by every method.
 */
public class SortedOpenList extends Solver {
    /**
     * Scratch pointer that setUnit, accumulate, toString and pollBest overwrite, so its value
     * never outlives a call.
     */
    public Cursor2 cursor;
    /**
     * Live rows sit at indexes 0 to size-1 in ascending position; slots past size may keep stale
     * references.
     */
    public DependencyNode2[] items;
    public DependencyNode2[] sortBuffer;
    public int size;

    public class Cursor2 {
        public DependencyNode2 current;

        public Cursor2(SortedOpenList row) {
        }

        @Override
        public String toString() {
            String s = "[ ";
            if (this.current != null) {
                for (int i = 0; i < 9; i++) {
                    s = new StringBuilder(s).append(this.current.deltaMatrix[i]).append(" ").toString();
                }
            }
            return new StringBuilder(s).append("] ").append(this.current).toString();
        }
    }

    public SortedOpenList(NotificationDumper dumper) {
        super(dumper);
        this.items = new DependencyNode2[128];
        this.sortBuffer = new DependencyNode2[128];
        this.size = 0;
        this.cursor = new Cursor2(this);
    }

    @Override
    public void setUnit(DependencyNode2 row) {
        this.cursor.current = row;
        // Makes the row a unit vector with only the entry at kind set to 1, so kind must lie
        // between 0 and 8.
        Arrays.fill(row.deltaMatrix, 0.0f);
        row.deltaMatrix[row.kind] = 1.0f;
        insert(row);
    }

    @Override
    public void clear() {
        this.size = 0;
        this.constantValue = 0.0f;
    }

    @Override
    public boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public void accumulate(Grid grid, Solver solver, boolean earliest) {
        // With no pivot, nothing changes, not even constantValue.
        DependencyNode2 pivot = solver.variable;
        if (pivot == null) {
            return;
        }
        ConstraintBlueprint blueprints = solver.variables;
        int count = blueprints.getCount();
        // A row already in the list (resolved) gets pivot times divisor added to its matrix; a new
        // row has its matrix replaced by that product and is then inserted.
        for (int i = 0; i < count; i++) {
            DependencyNode2 variable = blueprints.getVariable(i);
            float divisor = blueprints.getValue(i);
            this.cursor.current = variable;
            boolean shouldAdd = true;
            if (variable.resolved) {
                boolean shouldRemove = true;
                for (int j = 0; j < 9; j++) {
                    float[] fArr = this.cursor.current.deltaMatrix;
                    fArr[j] = fArr[j] + (pivot.deltaMatrix[j] * divisor);
                    // Magnitudes under 0.0001 snap to zero: a pivot entry of 0.5 with divisor -2
                    // adds -1.0, which cancels an existing 1.0 to exactly 0.
                    if (Math.abs(this.cursor.current.deltaMatrix[j]) < 0.0001f) {
                        this.cursor.current.deltaMatrix[j] = 0.0f;
                    } else {
                        shouldRemove = false;
                    }
                }
                // A row whose nine entries all cancelled leaves the list.
                if (shouldRemove) {
                    remove(this.cursor.current);
                }
                shouldAdd = false;
            } else {
                for (int i2 = 0; i2 < 9; i2++) {
                    if (pivot.deltaMatrix[i2] != 0.0f) {
                        float flt = pivot.deltaMatrix[i2] * divisor;
                        if (Math.abs(flt) < 0.0001f) {
                            flt = 0.0f;
                        }
                        this.cursor.current.deltaMatrix[i2] = flt;
                    } else {
                        this.cursor.current.deltaMatrix[i2] = 0.0f;
                    }
                }
            }
            if (shouldAdd) {
                insert(variable);
            }
            // For every variable, the other solver's constant is scaled by that variable's
            // coefficient and added.
            this.constantValue += solver.constantValue * divisor;
        }
        // remove does nothing if the pivot is not in the list.
        remove(pivot);
    }

    public final void insert(DependencyNode2 variable) {
        if (this.size + 1 > this.items.length) {
            this.items = Arrays.copyOf(this.items, this.items.length * 2);
            this.sortBuffer = Arrays.copyOf(this.items, this.items.length * 2);
        }
        this.items[this.size] = variable;
        this.size++;
        // Sorts only when the new position is below the previous last one: positions 2, 5 plus 3
        // give 2, 5, 3, sorted to 2, 3, 5. Duplicates are not checked; accumulate checks resolved
        // first.
        if (this.size > 1 && this.items[this.size - 2].position > variable.position) {
            for (int i = 0; i < this.size; i++) {
                this.sortBuffer[i] = this.items[i];
            }
            Arrays.sort(this.sortBuffer, 0, this.size, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    DependencyNode2 v1 = (DependencyNode2) o1;
                    DependencyNode2 v2 = (DependencyNode2) o2;
                    return v1.position - v2.position;
                }
            });
            for (int i2 = 0; i2 < this.size; i2++) {
                this.items[i2] = this.sortBuffer[i2];
            }
        }
        // Marks membership for accumulate and registers this list with the node.
        variable.resolved = true;
        variable.addDependency(this);
    }

    public final void remove(DependencyNode2 variable) {
        // Linear search by identity; on a hit, later rows shift left one slot, keeping the order,
        // and resolved is cleared. An absent node leaves everything untouched.
        int j = 0;
        while (true) {
            if (j >= this.size) {
                break;
            } else if (this.items[j] == variable) {
                int i = j;
                while (i < this.size - 1) {
                    this.items[i] = this.items[i + 1];
                    i++;
                }
                this.size--;
                variable.resolved = false;
                return;
            } else {
                j++;
            }
        }
    }

    @Override
    public String toString() {
        String str = new StringBuilder("").append(" goal -> (").append(this.constantValue).append(") : ").toString();
        for (int x = 0; x < this.size; x++) {
            DependencyNode2 v = this.items[x];
            this.cursor.current = v;
            str = new StringBuilder(str).append(this.cursor).append(" ").toString();
        }
        return str;
    }

    @Override
    public DependencyNode2 pollBest(Grid grid, boolean[] ignore) {
        // First candidate: highest non-zero delta is negative; later ones must compare smaller from index 8 down.
        int candidatePos = -1;
        for (int i = 0; i < this.size; i++) {
            DependencyNode2 candidate = this.items[i];
            // ignore is indexed by position, so it must be longer than the largest position.
            if (!ignore[candidate.position]) {
                this.cursor.current = candidate;
                // A first candidate needs its highest-index non-zero entry to be negative; an
                // all-zero row never qualifies.
                if (candidatePos == -1) {
                    boolean found = false;
                    int k = 8;
                    while (true) {
                        if (k >= 0) {
                            if (this.cursor.current.deltaMatrix[k] > 0.0f) {
                                break;
                            } else if (this.cursor.current.deltaMatrix[k] < 0.0f) {
                                found = true;
                                break;
                            } else {
                                k--;
                            }
                        } else {
                            break;
                        }
                    }
                    if (found) {
                        candidatePos = i;
                    }
                } else {
                    // A later row wins when, at the highest index where it differs from best, its
                    // entry is smaller. Any such winner is negative-leading too, since above that
                    // index both match. Ties keep the earlier row.
                    boolean found2 = false;
                    DependencyNode2 best = this.items[candidatePos];
                    int k2 = 8;
                    while (true) {
                        if (k2 >= 0) {
                            if (this.cursor.current.deltaMatrix[k2] != best.deltaMatrix[k2]) {
                                if (this.cursor.current.deltaMatrix[k2] < best.deltaMatrix[k2]) {
                                    found2 = true;
                                }
                                break;
                            } else {
                                k2--;
                            }
                        } else {
                            break;
                        }
                    }
                    if (found2) {
                        candidatePos = i;
                    }
                }
            }
        }
        if (candidatePos == -1) {
            return null;
        }
        return this.items[candidatePos];
    }
}
