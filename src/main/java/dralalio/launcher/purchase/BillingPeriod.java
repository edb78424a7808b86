/*
 * The lengths of time a purchase can be billed over.
 */
package dralalio.launcher.purchase;

public enum BillingPeriod {
    MONTHLY,
    YEARLY,
    LIFETIME
}
