/*
 * A switch preference whose only change is to show the map-specific widget layout.
 */
package app.launcher;

import dralalio.launcher.R;

public final class MapSwitchPreference extends SwitchPreference {

    public MapSwitchPreference(String key) {
        super(key);
    }

    @Override
    public int getWidgetLayoutResource() {
        return R.layout.map_preference_widget_switch;
    }
}
