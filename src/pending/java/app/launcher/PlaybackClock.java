package app.launcher;

/**
 * Time source for playback, reporting milliseconds and its ClockSource.
 */
public abstract class PlaybackClock {
  public abstract void setCallback(ClockCallback callback);
  public abstract long getTimeMillis();
  public abstract ClockSource getSource();
}
