/*
 * Keeps a formatted clock string current for the home screen. A broadcast receiver on a
 * main-thread handler reacts to minute ticks, clock changes and time-zone changes, and a settings
 * observer reacts to the 12/24-hour switch; both paths end in updateTime. updateTime refreshes the
 * shared calendar, reformats currentTime and notifies each TickListener, but only while resumed is
 * set. updatePatterns rebuilds the patterns from the default locale, and updateTimeZone replaces
 * the calendar and offset. onResume and onPause come through the lifecycle callbacks list and
 * register and unregister the receiver, so ticks stop after a pause until the next resume.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public final class ClockPresenter implements ResumeCallback {
  private static final String TIME_12_24_KEY = Settings.System.TIME_12_24;

  public final Context context;
  public final BroadcastReceiver timeReceiver;
  public final ArrayList<TickListener> listeners;
  public final Handler handler;
  public ContentObserver settingsObserver;

  public String timePattern;
  public String hourMinutePattern;
  public String datePattern;
  /**
   * When non-null, formatOverrideTime shows this hour at minute zero instead of the live calendar
   * time.
   */
  public Integer overrideHour;
  public Calendar calendar;
  /**
   * Offset from UTC in milliseconds at the moment updateTimeZone ran, including any
   * daylight-saving shift in effect then.
   */
  public int timeZoneOffset;

  public CharSequence currentTime;

  /**
   * resumed gates updateTime; registered tracks the receiver so that it is not registered or
   * unregistered twice.
   */
  public boolean resumed = false;
  public boolean registered = false;

  /**
   * Patterns are rebuilt before reformatting so that a change to the 12/24-hour setting shows at
   * once; both onChange overloads do the same work.
   */
  public final class TimeFormatObserver extends ContentObserver {
    public TimeFormatObserver(Handler handler) {
      super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
      ClockPresenter.this.updatePatterns();
      ClockPresenter.this.updateTime();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
      ClockPresenter.this.updatePatterns();
      ClockPresenter.this.updateTime();
    }
  }

  public static interface TickListener {
    void onTick(long currentTime);
  }

  public ClockPresenter(ActionScope launcherComponent) {
    this.context = launcherComponent.context;
    this.listeners = new ArrayList<>();
    this.handler = new Handler(Looper.getMainLooper());
    this.settingsObserver = new TimeFormatObserver(handler);
    this.timeReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // The time-zone broadcast carries the new zone id in the time-zone extra; the calendar is
        // rebuilt first so the following updateTime formats in the new zone.
        if (Intrinsics.areEqual(Intent.ACTION_TIMEZONE_CHANGED, intent.getAction())) {
          String timeZone = intent.getStringExtra("time-zone");
          updateTimeZone(timeZone);
        }
        updateTime();
      }
    };
    // The calendar and patterns must exist before formatOverrideTime runs below, because it
    // formats with both.
    updateTimeZone(null);
    updatePatterns();
    registerTimeReceiver();
    this.currentTime = formatOverrideTime();
    HomeActivityLifecycleCallbacks callbacks = launcherComponent.homeActivityController.getLifecycleCallbacks();
    // The contains check keeps the presenter from being added twice to the lifecycle callbacks.
    if (!callbacks.callbacks.contains(this)) {
      callbacks.callbacks.add(this);
    }
    // registerTimeReceiver has just set registered, so this registers the 12/24-hour observer for
    // the setting's URI and its descendants.
    if (registered) {
      ContentResolver contentResolver = this.context.getContentResolver();
      contentResolver.registerContentObserver(Settings.System.getUriFor(TIME_12_24_KEY), true, settingsObserver);
    }
  }

  @Override
  public void onResume() {
    // Re-registers the receiver dropped in onPause; updateTime runs only on the first resume after
    // a pause, catching up on ticks missed meanwhile.
    registerTimeReceiver();
    if (!resumed) {
      resumed = true;
      updateTime();
    }
  }

  public final void registerTimeReceiver() {
    if (!registered) {
      registered = true;
      IntentFilter timeFilter = new IntentFilter();
      timeFilter.addAction(Intent.ACTION_TIME_TICK);
      timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
      timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
      this.context.registerReceiver(timeReceiver, timeFilter, null, handler);
      // Refreshes the zone in case it changed while no receiver was listening.
      updateTimeZone(null);
    }
  }

  public final void updatePatterns() {
    Locale locale = Locale.getDefault();
    // Example: with 24-hour format on, the skeleton is HH:mm; otherwise it is h:mm, and a locale
    // may expand that to a pattern such as h:mm a.
    String timePattern = DateFormat.getBestDateTimePattern(locale, DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm");
    this.timePattern = timePattern;
    // Same pattern with the am/pm marker and spaces stripped
    hourMinutePattern = StringHelper.replace(StringHelper.replace(timePattern, "a", "", false, 4), " ", "", false, 4);
    this.datePattern = DateFormat.getBestDateTimePattern(locale, "EEE, MMMd");
  }

  public static final Companion Companion = new Companion(null);
  public final CharSequence formatTime(long timeMillis) {
    String pattern = timePattern;
    if (pattern == null) {
      pattern = null;
    }
    return DateFormat.format(pattern, timeMillis);
  }

  /**
   * While paused this returns at once, so nothing is formatted and no listener is called until
   * onResume.
   */
  public final void updateTime() {
    if (!resumed) {
      return;
    }
    long now = System.currentTimeMillis();
    Calendar calendar = this.calendar;
    if (calendar == null) {
      calendar = null;
    }
    calendar.setTimeInMillis(now);
    this.currentTime = formatOverrideTime();
    // Listeners receive the same millisecond value that was written into the calendar.
    Iterator<TickListener> iterator = listeners.iterator();
    while (iterator.hasNext()) {
      iterator.next().onTick(now);
    }
  }

  /**
   * Formats the shared calendar, so the date reflects the last updateTime or zone change rather
   * than the current instant.
   */
  public final CharSequence formatDate() {
    Calendar calendar = this.calendar;
    if (calendar == null) {
      calendar = null;
    }
    String pattern = datePattern;
    if (pattern == null) {
      pattern = null;
    }
    return DateFormat.format(pattern, calendar);
  }

  @Override
  public void onPause() {
    // Unregistering only when registered matters because Android throws IllegalArgumentException
    // for a receiver that is not registered.
    if (registered) {
      context.unregisterReceiver(timeReceiver);
      registered = false;
    }
    if (resumed) {
      resumed = false;
    }
  }

  public final CharSequence formatHourMinute(Calendar calendar) {
    String pattern = hourMinutePattern;
    if (pattern == null) {
      pattern = null;
    }
    return DateFormat.format(pattern, calendar);
  }

  /**
   * A null id selects the device default zone; TimeZone.getTimeZone returns GMT for an id it does
   * not recognise.
   */
  public final void updateTimeZone(String timeZoneId) {
    TimeZone timeZone;
    if (timeZoneId != null) {
      timeZone = TimeZone.getTimeZone(timeZoneId);
    } else {
      timeZone = TimeZone.getDefault();
    }
    this.calendar = Calendar.getInstance(timeZone);
    timeZoneOffset = timeZone.getOffset(System.currentTimeMillis());
  }

  /**
   * Example: overrideHour 9 builds a default-zone calendar set to 09:00 today and formats it with
   * hourMinutePattern; a null override falls back to the shared calendar.
   */
  public final CharSequence formatOverrideTime() {
    Calendar calendarTo;
    Integer hour = overrideHour;
    if (hour != null) {
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.HOUR_OF_DAY, hour.intValue());
      calendar.set(Calendar.MINUTE, 0);
      calendarTo = calendar;
    } else {
      calendarTo = null;
    }
    if (calendarTo == null) {
      calendarTo = calendar;
      if (calendarTo == null) {
        calendarTo = null;
      }
    }
    return formatHourMinute(calendarTo);
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
