/*
 * Scales a minus b by t, then adds min: lerp(3, 1, 0.5, 2) gives 3.
 */
package app.launcher;

public final class Interpolator {
  public static float lerp(float a, float b, float t, float min) {
    return ((a - b) * t) + min;
  }
}
