package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A message of two repeated id fields, the ids and the other ids, with the changes its builder
 * makes to an instance of its own.
 */
public final class IdListOps {
    public final List<Long> ids;
    public final List<Long> otherIds;

    public IdListOps(List<Long> ids, List<Long> otherIds) {
        this.ids = ids;
        this.otherIds = otherIds;
    }

    /** An empty message. */
    public static IdListOps newIdList() {
        return new IdListOps(new ArrayList<>(), new ArrayList<>());
    }

    /** A copy whose lists can change without touching this one. */
    public IdListOps copy() {
        return new IdListOps(new ArrayList<>(this.ids), new ArrayList<>(this.otherIds));
    }

    public static void addAllIds(IdListOps list, Iterable<? extends Long> values) {
        for (Long value : values) {
            list.ids.add(value);
        }
    }

    public static void addId(IdListOps list, int id) {
        list.ids.add((long) id);
    }

    /** Removes the id at the given index. */
    public static void removeId(IdListOps list, int index) {
        list.ids.remove(index);
    }

    public static void clearIds(IdListOps list) {
        list.ids.clear();
    }

    public static void addAll(IdListOps list, Iterable<? extends Long> values) {
        for (Long value : values) {
            list.otherIds.add(value);
        }
    }

    public static void clearAll(IdListOps list) {
        list.otherIds.clear();
    }
}
