/*
 * Forwards measurement events whose names the owner registry lists. Each event's name is mapped,
 * or kept as it is, and sent as an "events" bundle.
 */
package app.launcher;

import android.os.Bundle;

import java.util.Set;

public final class AnalyticsEventForwarder implements MeasurementSdk.EventListener {
  public final ListenerRegistry2 owner;

  public AnalyticsEventForwarder(ListenerRegistry2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onEvent(String origin, String name, Bundle params, long timestamp) {
    // Events whose names are not in the owner's keys are dropped, and nothing is sent for them.
    if (!owner.keys.contains(name)) {
      return;
    }
    Bundle forwardParams = new Bundle();
    Set<String> validNames = EventNames.NAMES;
    String mappedName = EventNameMapper.mapName(name);
    // When no mapping exists, the raw event name is forwarded.
    if (mappedName == null) {
      mappedName = name;
    }
    forwardParams.putString("events", mappedName);
    ((AnalyticsSender) owner.owner).send(2, forwardParams);
  }
}
