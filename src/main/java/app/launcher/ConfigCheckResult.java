/*
 * AutoValue-backed result of a configuration check: an OK or BAD_CONFIG status plus title,
 * summary, detail and payload.
 */
package app.launcher;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ConfigCheckResult {
    public enum Status2 {
        OK,
        BAD_CONFIG
    }

    public abstract String getDetail();

    public abstract PayloadType getPayload();

    public abstract String getSummary();

    public abstract String getTitle();

    public abstract Status2 getStatus();
}
