package app.launcher;

import android.os.Bundle;

/** Passes events on to the analytics service, tagged with the component they come from. */
public interface AnalyticsBridge {
    void sendEvent(String origin, String name, Bundle params);
}
