package app.launcher;

/** A home row that belongs to a slot of rows and sorts among them by that slot. */
public interface OrderedItem extends Comparable<Object> {
    ItemSlot getGroup();

    /** The order of rows: by slot owner, then key, then index within the slot. */
    final class Order {
        private Order() {
        }

        public static int compare(OrderedItem item, HomeItem other) {
            if (!(other instanceof OrderedItem)) {
                return -1;
            }
            ItemSlot a = item.getGroup();
            ItemSlot b = ((OrderedItem) other).getGroup();
            int byOwner = Integer.compare(a.getOwner(), b.getOwner());
            if (byOwner != 0) {
                return byOwner;
            }
            String keyA = a.getKey();
            String keyB = b.getKey();
            int byKey = keyA == null ? (keyB == null ? 0 : -1) : (keyB == null ? 1 : keyA.compareTo(keyB));
            if (byKey != 0) {
                return byKey;
            }
            return Integer.compare(a.getIndex(), b.getIndex());
        }
    }
}
