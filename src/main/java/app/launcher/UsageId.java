/*
 * Keeps a random UUID for usage reporting in shared preferences, next to the time it was written.
 * The constructor reuses the stored id if one exists, its recorded time is not in the future, and
 * it parses as a UUID. Otherwise regenerateId makes a new one, stores it with the current time and
 * returns it. Equality, hash code and text all follow the UUID alone.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Randomly generated usage identifier, persisted in shared preferences.
 */
public final class UsageId {
  public static final Companion Companion = new Companion(null);

  public final SharedPreferences prefs;
  public UUID usageId;

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {}
  }

  public UsageId(SharedPreferences sharedPreferences) {
    UUID uuid;
    this.prefs = sharedPreferences;
    String idString = sharedPreferences.getString("dralalio.launcher.key.USAGE_ID", null);
    boolean validAge = false;
    if (idString != null) {
      // A missing time reads as 0, which makes the elapsed time equal the current clock, and that
      // passes the check.
      long elapsed = System.currentTimeMillis() - sharedPreferences.getLong("dralalio.launcher.key.USAGE_ID_GENERATION_TIME", 0L);
      // The upper bound admits every long, so only a negative elapsed time, meaning a stored time
      // later than now, forces a new id.
      validAge = 0L <= elapsed && elapsed <= Long.MAX_VALUE;
    }
    if (!validAge) {
      uuid = regenerateId();
    } else {
      try {
        uuid = UUID.fromString(idString);
      } catch (IllegalArgumentException unused) {
        uuid = regenerateId();
      }
    }
    this.usageId = uuid;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof UsageId)) {
      return false;
    }
    return Intrinsics.areEqual(this.usageId, ((UsageId) o).usageId);
  }

  @Override
  public int hashCode() {
    return this.usageId.hashCode();
  }

  public final UUID regenerateId() {
    UUID randomUUID = UUID.randomUUID();
    long currentTimeMillis = System.currentTimeMillis();
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putString("dralalio.launcher.key.USAGE_ID", randomUUID.toString());
    editor.putLong("dralalio.launcher.key.USAGE_ID_GENERATION_TIME", currentTimeMillis);
    // apply writes asynchronously, so the new id is returned before it reaches disk.
    editor.apply();
    return randomUUID;
  }

  @Override
  public String toString() {
    return this.usageId.toString();
  }
}
