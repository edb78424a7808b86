/*
 * Immutable name, code and address triple for a Crashlytics report signal, with value equality,
 * hashing and a readable string form.
 */
package app.launcher;

public final class Signal
        extends com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Signal {

    public final String name;

    public final String code;

    public final long address;

    /**
     * The options argument is not stored.
     */
    public Signal(String name, String code, long address, Object options) {
        this.name = name;
        this.code = code;
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Signal) {
            com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Signal other = (com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Signal) o;
            return this.name.equals(other.getName()) && this.code.equals(other.getCode()) && this.address == other.getAddress();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each field is folded in with multiplier 1000003 and XOR. The long address is reduced to
        // 32 bits by XOR of its halves: 0x100000002 becomes 0x100000003, cast to 3.
        int hash = (this.name.hashCode() ^ 1000003) * 1000003 ^ this.code.hashCode();
        long address = this.address;
        return hash * 1000003 ^ (int) (address ^ address >>> 32);
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public long getAddress() {
        return this.address;
    }

    @Override
    public String toString() {
        return TextBuilders.newStringBuilder("Signal{name=")
                .append(this.name)
                .append(", code=").append(this.code)
                .append(", address=").append(this.address)
                .append("}").toString();
    }
}
