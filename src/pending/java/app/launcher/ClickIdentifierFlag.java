/*
 * Exposes the boolean flag "measurement.client.click_identifier_control.dev", created once in the
 * static initializer with default false, and reads its current value on each call.
 */
package app.launcher;

public final class ClickIdentifierFlag implements ClickIdentifierConfig {
    public static final com.google.android.gms.internal.measurement.bvImWvXrFjLLUGWv2BWYqfp1t<Boolean> clickIdentifierControlEnabled;

    static {
        clickIdentifierControlEnabled = new FlagFactory(FlagUri.forPackage("com.google.android.gms.measurement")).createBooleanFlag("measurement.client.click_identifier_control.dev", false);
    }

    @Override
    public final boolean isClickIdentifierControlEnabled() {
        return clickIdentifierControlEnabled.nly3zOXoDiUo0s90briy3YQ().booleanValue();
    }
}
