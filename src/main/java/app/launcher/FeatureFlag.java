/*
 * Keeps only a flag's name and enabled state; the constructor discards namespace, debugInfo and
 * type.
 */
package app.launcher;

public final class FeatureFlag {
  public final String name;
  public final boolean enabled;

  public FeatureFlag(String namespace, String name, boolean debugInfo, int type, boolean enabled) {
    this.name = name;
    this.enabled = enabled;
  }
}
