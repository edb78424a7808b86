// Stand-in for Firebase Remote Config's container of configs, which no served package provides:
// the parameter values of one namespace (fetched or defaults) as a JSON object, as the app reads
// them. With no Remote Config backend here, only the defaults the app sets ever fill one.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

public class ConfigContainer {
    private final JSONObject configs;

    public ConfigContainer(JSONObject configs) {
        this.configs = configs;
    }

    /** The parameter values, by key. */
    public JSONObject getConfigs() {
        return configs;
    }
}
