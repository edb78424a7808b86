/*
 * Immutable AutoValue record of one package's name, user, install and update times, version and a
 * string-to-string property map. Lookups turn a missing property into an empty string or zero.
 * toBuilder seeds a generated builder with every field, so a changed copy can be built.
 */
package app.launcher;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class PropertyMap {

  @AutoValue.Builder
  public abstract static class PropertyMapBuilder {
    public abstract Map<String, String> getProperties();

    /**
     * Writes straight into the builder's map and returns the builder for chaining.
     */
    public final PropertyMapBuilder putProperty(final String key, final String value) {
      getProperties().put(key, value);

      return this;
    }

    public abstract PropertyMap build();
  }

  public abstract String getPackageName();

  public abstract UserHandleData getUserHandle();

  public abstract long getInstallTime();

  public abstract long getUpdateTime();

  public abstract Integer getVersion();

  public abstract Map<String, String> getProperties();

  public final String getProperty(final String key) {
    String prop = getProperties().get(key);
    if (prop == null) {
      prop = "";
    }

    return prop;
  }

  public final int getIntProperty(final String key) {
    final String prop = getProperties().get(key);
    if (prop == null) {
      return 0;
    }

    // A stored value that is not a decimal integer, such as "1.5", makes Integer.valueOf throw
    // NumberFormatException.
    return Integer.valueOf(prop);
  }

  public PropertyMapBuilder toBuilder() {
    AutoValue_PropertyMap.Builder builder = new AutoValue_PropertyMap.Builder();
    builder.setPackageName(getPackageName());
    builder.version = getVersion();
    builder.setUserHandle(getUserHandle());
    builder.setUpdateTime(getUpdateTime());
    builder.setInstallTime(getInstallTime());
    // The properties are copied into a new HashMap, so putProperty on the builder leaves this
    // instance's map untouched.
    builder.properties = new HashMap<>(getProperties());
    return builder;
  }
}
