/*
 * The two kinds of purchase that unlock the pro features.
 */
package dralalio.launcher.purchase;

public enum PurchaseType {
    PRO_IAP,
    PRO_SUB
}
