/*
 * Reads typed values from Firebase Remote Config and starts fetches of new config. The constructor
 * initialises the Firebase app before asking for the Remote Config instance. Every getter goes
 * through getValue, which yields only fetched values and null for anything else. Each getter then
 * converts the raw string to its type. The list getters split on commas and parse the parts.
 */
package app.launcher;

import com.google.android.gms.common.util.BiConsumer;

import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public final class Preferences2 {

  public final FirebaseRemoteConfig config;
  public final Collection<ConfigListener> listeners;

  public Preferences2(Context context) {
    FirebaseApp.initializeApp(context);
    FirebaseApp app = FirebaseApp.getInstance();
    config = FirebaseRemoteConfig.getInstance(app);
    listeners = new ArrayList<>();
  }

  /**
   * Chains several steps: read the cached fetch, fetch again unless the minimum interval from
   * metadata has not passed, then apply the result on the config executor. TaskDispatcher receives
   * this instance when the chain completes, whether it succeeded or failed.
   */
  public void fetchConfig() {
    FirebaseRemoteConfig config = this.config;
    ConfigFetchHandler fetchHandler = config.core;
    // Uses the library's default interval when none has been stored in metadata.
    long minimumFetchInterval = fetchHandler.frcMetadata.frcMetadata.getLong("minimum_fetch_interval_in_seconds",
        ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
    fetchHandler.fetchedConfigsCache.get()
        .continueWithTask(fetchHandler.executor, new FetchContinuation(fetchHandler, minimumFetchInterval))
        .onSuccessTask(VoidContinuation.INSTANCE)
        .onSuccessTask(config.executor, new ConfigCallback(config, 0))
        .addOnCompleteListener(new TaskDispatcher(this));
  }

  public String getString(String key) {
    FirebaseRemoteConfigValueImpl value = getValue(key);
    if (value == null) {
      return null;
    }
    if (value.source == 0) {
      return "";
    }
    value.throwIfNullValue();
    return value.rawValue;
  }

  /**
   * A stored value wins over defaultValue. The text is split on commas with no trimming, so "1,2"
   * gives ["1","2"] and "a,,b" keeps an empty middle item.
   */
  public List<String> getStringList(String key, String defaultValue) {

    String defaultString = getString(key);

    if (defaultString != null) {
      defaultValue = defaultString;
    }
    else if (defaultValue == null) {
      return null;
    }

    // An empty string gives the shared empty list instead of a one-element list holding "".
    List<String> split = defaultValue.length() == 0
        ? EmptyLists.EMPTY
        : StringsKt.split(defaultValue, new String[]{","}, false, 0);

    return split;
  }

  /**
   * Always passes null as the default, so defaultValue and mask do not change the result.
   */
  public static List getStringListDefault(Preferences2 instance, String key, String defaultValue, int mask) {
    return instance.getStringList(key, null);
  }

  public List<Integer> getIntegerList(String key, String defaultValue) {

    List<String> stringList = getStringList(key, defaultValue);
    if (stringList == null) {
      return null;
    }
    else if (stringList.isEmpty()) {
      return EmptyLists.EMPTY;
    }

    // A single bad item, such as "1, 2" with its space, logs the error and drops the whole list to
    // null.
    try {
      // Sizes the list to the number of items.
      List<Integer> integers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stringList, 10));
      for (String item : stringList) {
        integers.add(Integer.parseInt(item));
      }
      return integers;
    } catch (NumberFormatException e) {
      ErrorLogger.logWithLevel(e, null, 1);
      return null;
    }
  }

  public Long getLong(String key) {
    FirebaseRemoteConfigValueImpl value = getValue(key);
    long intValue;

    if (value == null) {
      return null;
    }

    if (value.source == 0) {
      intValue = 0L;
    } else {
      String numString = value.asString();

      try {
        // Throws for text that is not a whole number, such as "1.5". The caller gets an
        // IllegalArgumentException that wraps the parse error.
        intValue = Long.valueOf(numString);
      } catch (NumberFormatException ex) {
        throw new IllegalArgumentException(String.format(
            "[Value: %s] cannot be converted to a %s.", numString, "long"), ex);
      }
    }

    return Long.valueOf(intValue);
  }

  public Boolean getBoolean(String key) {
    FirebaseRemoteConfigValueImpl value = getValue(key);
    Boolean boolValue = null;

    if (value != null) {
      if (value.source == 0) {
        boolValue = false;
      } else {
        String stringValue = value.asString();

        // Text that matches neither the true nor the false pattern of the handler throws instead
        // of giving a default.
        if(ConfigGetParameterHandler.TRUE_PATTERN.matcher(stringValue).matches()) {
          boolValue = true;
        }
        else if (ConfigGetParameterHandler.FALSE_PATTERN.matcher(stringValue).matches()) {
          boolValue = false;
        }
        else {
          throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.",
              stringValue, "boolean"));
        }
      }
    }

    return boolValue;
  }

  // Returns the value only when it comes from the fetched remote config, otherwise null.
  public FirebaseRemoteConfigValueImpl getValue(String key) {

    ConfigGetParameterHandler store = config.store;
    ConfigContainer namespace = ConfigGetParameterHandler.loadFrom(store.namespace);
    String extractedValue;
    if (namespace != null) {
      try {
        // getString throws JSONException when the key is absent, which is treated as no value.
        extractedValue = namespace.getConfigs().getString(key);
      } catch (JSONException e) {
        extractedValue = null;
      }
    } else {
      extractedValue = null;
    }

    FirebaseRemoteConfigValueImpl value;
    if (extractedValue != null) {
      ConfigContainer current = ConfigGetParameterHandler.loadFrom(store.namespace);
      if (current != null) {
        // Holds the lock on the listener collection while it is walked. Each listener is handed
        // the key and container on the store's executor rather than run inline.
        synchronized (store.listeners) {
          for (BiConsumer<String, ConfigContainer> listener : store.listeners) {
            store.executor.execute(new ListenerNotifier(listener, key, current));
          }
        }
      }
      // Source 2 marks a value from store.namespace, 1 one from defaults, and 0 the empty
      // fallback.
      value = new FirebaseRemoteConfigValueImpl(extractedValue, 2);
    } else {
      ConfigContainer defaults = ConfigGetParameterHandler.loadFrom(store.defaults);
      String defaultValue;
      if (defaults != null) {
        try {
          defaultValue = defaults.getConfigs().getString(key);
        } catch (JSONException e) {
          defaultValue = null;
        }
      } else {
        defaultValue = null;
      }
      if (defaultValue != null) {
        value = new FirebaseRemoteConfigValueImpl(defaultValue, 1);
      } else {
        String.format("No value of type '%s' exists for parameter key '%s'.", "FirebaseRemoteConfigValue", key);
        value = new FirebaseRemoteConfigValueImpl("", 0);
      }
    }

    return value.source == 2 ? value : null;
  }

  // Appended: the list under key, split at commas, or null when the key has no value.
  public List<String> getStringList(String key) {
    return getStringList(key, null);
  }
}
