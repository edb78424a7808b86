package app.launcher;

/**
 * One value for each pro plan: monthly and yearly subscription and lifetime purchase. Any of them
 * may be null when that plan's SKU is not set or its details did not load.
 */
public final class SkuInfo<T> {
    public final T monthly;
    public final T yearly;
    public final T lifetime;

    public SkuInfo(T monthly, T yearly, T lifetime) {
        this.monthly = monthly;
        this.yearly = yearly;
        this.lifetime = lifetime;
    }
}
