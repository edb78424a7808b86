package app.launcher;

import android.location.Address;

import com.android.billingclient.api.BillingResult;

/**
 * Short texts for the user and the logs: a place name for a geocoded address, and a billing
 * result's code and message.
 */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    /**
     * The place name of the address: its locality, else the narrowest area, country or first
     * address line that it has; null when it has none of these.
     */
    public static String format(Address address) {
        String[] names = {address.getLocality(), address.getSubAdminArea(), address.getAdminArea(),
                address.getCountryName(), address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null};
        for (String name : names) {
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return null;
    }

    /** The result's response code and, when it has one, its debug message. */
    public static String describe(BillingResult result) {
        String debugMessage = result.getDebugMessage();
        String code = "response code " + result.getResponseCode();
        return debugMessage == null || debugMessage.isEmpty() ? code : code + ": " + debugMessage;
    }
}
