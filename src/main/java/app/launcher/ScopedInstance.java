/*
 * Pairs a Context with a string key, and a static map is available for keeping instances by key.
 */
package app.launcher;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ScopedInstance {

  public static final Map<String, ScopedInstance> instances = new HashMap<>();

  public final String key;
  public final Context context;

  public ScopedInstance(Context context, String key) {
    this.context = context;
    this.key = key;
  }
}
