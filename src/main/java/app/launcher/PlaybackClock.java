package app.launcher;

import okhttp3.MediaType;

/**
 * Time source for playback, reporting milliseconds and its MediaType.
 */
public abstract class PlaybackClock {
  public abstract void writeTo(ClockCallback sink);
  public abstract long getTimeMillis();
  public abstract MediaType getSource();
}
