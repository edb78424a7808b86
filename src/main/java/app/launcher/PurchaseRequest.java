package app.launcher;

/**
 * The app-wide purchase request handle the launcher module registers as a singleton (Factory59)
 * and a launcher component receives among its app-wide handles (AppComponents).
 */
public final class PurchaseRequest {
    public PurchaseRequest() {
    }
}
