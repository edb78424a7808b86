/*
 * Keeps a two-day list of calendar events and works out which of them should show at the current
 * moment, calling changeCallback whenever that result changes. Full reloads come from calendar
 * provider broadcasts, a change to the calendar filter preference, permission results, and clock
 * ticks once nextRefreshMillis has passed. Between reloads, ticks past nextScheduleMillis only
 * recompute the schedule from the events already held. Without calendar read permission it
 * dispatches the grant-permission onboarding action instead of loading, and it also builds that
 * prompt.
 */
package app.launcher

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import app.launcher.OnboardingType.GRANT_CALENDAR_PERMISSION
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.get
import java.util.Calendar

/**
 * Constructing an instance subscribes it to preference changes, permission results, clock ticks
 * and calendar provider broadcasts, then starts a first reload.
 */
internal class CalendarEventsReceiver(
    private val changeCallback: ChangeCallback,
    val host: ActionScope,
) : BroadcastReceiver(), AppItemSource, ClockPresenter.TickListener, PermissionsChangeListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

  val calendarRepository = host.get<CalendarEvents>()
  private var events = emptyList<TimeSpec>()
  private var nextRefreshMillis = 0L
  private var cachedSchedule: CachedSchedule? = null
  /**
   * Long.MAX_VALUE means no schedule recomputation is due until updateSchedule sets a real
   * boundary.
   */
  private var nextScheduleMillis = Long.MAX_VALUE

  private var receiverRegistered = false

  init {
    host.preferences.registerOnSharedPreferenceChangeListener(this)
    host.permissionChecker.addListener(this)
    host.get<ClockPresenter>().listeners.let { if (!it.contains(this)) it.add(this) }

    if (!receiverRegistered) {
      val contentFilter =
          IntentFilter(Intent.ACTION_PROVIDER_CHANGED)
              .apply {
                addDataScheme("content")
                // Matches provider-changed broadcasts for any content URI under the calendar
                // authority, whatever the path.
                addDataAuthority("com.android.calendar", null)
              }
      host.context.registerReceiver(this, contentFilter)
      receiverRegistered = true
    }
    reloadEvents()
  }

  override fun getItemInfo(type: OnboardingType, builder: Prompt.Builder): Prompt {
    require(type == GRANT_CALENDAR_PERMISSION)
    return Prompt(
        builder,
        R.string.dialog_permission_required_calendar_appointments,
        buttonLabel = R.string.button_grant_permission,
        icon = R.drawable.ic_event_24dp) { _, _ ->
          host.launch { calendarRepository.requestCalendarPermission() }
        }
  }

  override fun accepts(type: OnboardingType): Boolean {
    require(type == GRANT_CALENDAR_PERMISSION)
    // The prompt applies only when pro is unlocked, calendar events are switched on (off by
    // default) and read permission is still missing.
    return host.get<DialogBuilderHelper>().getState().proUnlocked &&
      host.preferences.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false) &&
      !host.permissionChecker.canReadCalendar
  }

  override fun onTick(millis: Long) {
    // A due reload takes precedence, and reloadEvents ends by calling updateSchedule, so the
    // schedule is refreshed on either branch.
    if (millis > nextRefreshMillis) {
      reloadEvents()
    } else if (millis > nextScheduleMillis) {
      updateSchedule(millis)
    }
  }

  internal fun reloadEvents() {
    if (!host.permissionChecker.canReadCalendar) {
      host.actionDispatcher.dispatch(GRANT_CALENDAR_PERMISSION, this)
      return
    }
    host.launch {
      val calendar = Calendar.getInstance()
      val start = calendar.timeInMillis
      calendar.add(Calendar.DATE, 2)
      val end = calendar.timeInMillis

      events =
          withContext(Dispatchers.IO) {
            calendarRepository.loadEvents(
                start, end, calendarRepository.appendCalendarFilter("selfAttendeeStatus != 2"))
          }
      // Refresh again after four hours at most, or at the next midnight if any event has a nonzero
      // span and midnight comes sooner. For example, a load at 21:00 gives 01:00, but midnight at
      // 00:00 wins.
      nextRefreshMillis = start + 4L * 60 * 60 * 1000

      if (events.any { it.span != 0 }) {
        calendar.timeInMillis = start
        DayMath.clearTimeOfDay(calendar)
        calendar.add(Calendar.DATE, 1)
        nextRefreshMillis = calendar.timeInMillis.coerceAtMost(nextRefreshMillis)
      }
      updateSchedule(start)
    }
  }

  private fun updateSchedule(now: Long) {
    val previous = cachedSchedule
    nextScheduleMillis = Long.MAX_VALUE
    val schedule =
        if (events.isEmpty()) {
          null
        } else {
          val today = mutableListOf<TimeSpec>()
          var nextChange = Long.MAX_VALUE
          val intervals = events.map { EventInterval(it) }
          for (interval in intervals) {
            // An event counts as current from its widened interval start up to, but not including,
            // its end.
            if (now in interval.startMillis..<interval.endMillis) {
              today.add(interval.event)
            }
            // nextChange becomes the earliest boundary at or after now among interval starts,
            // interval ends and real event starts. For a local event from 10:00 to 11:00 checked
            // at 08:00, the candidates are 11:00 and 10:00, so the next recomputation happens at
            // 10:00.
            if (interval.startMillis >= now && interval.startMillis < nextChange) {
              nextChange = interval.startMillis
            }
            if (interval.endMillis >= now && interval.endMillis < nextChange) {
              nextChange = interval.endMillis
            }
            if (interval.event.startMillis >= now && interval.event.startMillis < nextChange) {
              nextChange = interval.event.startMillis
            }
          }
          nextScheduleMillis = nextChange
          if (today.isNotEmpty()) {
            CachedSchedule(host.context, host.get<ClockPresenter>(), today, nextChange)
          } else {
            null
          }
        }
    // The comparison uses CachedSchedule equality, so the callback fires only on a real change.
    // Going from null to null stays silent.
    if (previous != schedule) {
      cachedSchedule = schedule
      changeCallback.onChanged()
    }
  }

  override fun onReceive(context: Context, intent: Intent?) {
    require(intent == null || intent.action == Intent.ACTION_PROVIDER_CHANGED)
    reloadEvents()
  }

  override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
    if (key == "dralalio.launcher.key.CALENDAR_ID_FILTER") {
      reloadEvents()
    }
  }

  override fun onRequestPermissionsResult(
      activity: Activity,
      requestCode: Int,
      results: Array<PermissionResult>,
  ) {
    // Results that do not include READ_CALENDAR are ignored. Otherwise the grant action is
    // dispatched again and the events are reloaded.
    if (results.none { it.permission == "android.permission.READ_CALENDAR" }) {
      return
    }
    host.actionDispatcher.dispatch(GRANT_CALENDAR_PERMISSION, this)
    reloadEvents()
  }

  private inner class EventInterval(val event: TimeSpec) {
    val startMillis: Long
    val endMillis: Long

    init {
      // The interval opens some hours before the event itself starts
      if (event.isLocal) {
        startMillis = event.startMillis - 6L * 60 * 60 * 1000
        endMillis = event.endMillis
      } else {
        startMillis = event.startMillis - 12L * 60 * 60 * 1000
        endMillis = event.endMillis
      }
    }
  }

  /** The events to show now, or null when there are none. */
  val schedule: CachedSchedule? get() = cachedSchedule

  companion object
}
