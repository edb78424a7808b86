package app.launcher;

/**
 * A row of the home list that stands for one data item; display rows built over it (a row with
 * its notification, a row with the badges of its group) are list items too, so they can take its
 * place in the list and be rebuilt from it.
 */
public interface ListItem extends HeaderItem {
    /** The data item the row stands for. */
    default DataItem item() {
        return getPayload();
    }

    // Appended (BackHandler): when the row stops being current; a row that carries no expiry
    // never expires.
    default ExpiryInfo expiry() {
        return null;
    }
}
