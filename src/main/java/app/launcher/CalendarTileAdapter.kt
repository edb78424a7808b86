/*
 * Turns calendarData's weather and events into two lists: hourly weather tiles go to the nested
 * weatherAdapter, and the forecast row, day headers, event tiles and button tiles go to this
 * adapter's own items. rebuildItems builds both. It runs once from init and again whenever called.
 * Each CalendarItem compares first by Day, then by a rank from its kind, then by per-type keys,
 * and this defines the order items take when sorted. createViewHolder maps each item's layout type
 * to a holder that only copies precomputed labels into views. now and today are reset at the start
 * of every rebuild, and DayHeaderTile reads today while it is constructed, so headers must be
 * built after that reset.
 */
package app.launcher

import androidx.core.widget.ImageViewCompat

import androidx.core.content.ContextCompat

import androidx.appcompat.content.res.AppCompatResources

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.provider.CalendarContract
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import dralalio.launcher.R
import dralalio.launcher.backend.model.common.DailyWeatherDataPoint
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import dralalio.launcher.util.SwitchCaseException

import java.util.Calendar
import java.util.Locale
import java.util.Random

import kotlin.math.roundToInt

import org.koin.core.component.get

/**
 * Adapter for the calendar tile: a horizontal weather row, day headers with the daily forecast,
 * calendar events and button tiles.
 */
class CalendarTileAdapter(
	val state: ActionScope,
	override val context: Context,
	val calendarData: CalendarData,
	val isCompactMode: Boolean,
): ItemAdapterBase<CalendarTileAdapter.CalendarItem>(CalendarTileAdapter.CalendarItem::class.java, emptyList()) {
	var pendingRebuild = false
	val appContext = context
	val locale: Locale = Locale.getDefault()
	/**
	 * Tint used for event icons whose own color is 0.
	 */
	val accentColor = ContextCompat.getColor(context, R.color.niagara_mid_blue)

	/**
	 * Refreshed by each rebuildItems call; DayHeaderTile and the event filters compare against
	 * these values.
	 */
	var now = System.currentTimeMillis()
	var today = Day(now)

	/**
	 * Owned by this adapter and attached by ForecastRowViewHolder; rebuildItems replaces its whole
	 * item list on each call.
	 */
	val weatherAdapter = WeatherTileAdapter(context, state.get<WeatherPrefs>())

	/** The day headers' and action rows' clicks. */
	val tileClicks = TileClickHandler(this, context)

	/**
	 * Runs after the property initializers above, so weatherAdapter, tileClicks and accentColor
	 * already exist when the first rebuild reads them.
	 */
	init {
		rebuildItems()
	}

	abstract class CalendarItem(
		val day: Day,
		kind: Int,
	): SimpleAdapter.SortableItem<CalendarItem> {
		/**
		 * Rank of the item kind, from the kind numbers used here: 1 forecast row, 2 day header, 3
		 * event, 4 button.
		 */
		val order: Int = ActionTypes.ordinal(kind)

		constructor(timestamp: Long, kind: Int): this(Day(timestamp), kind)

		/**
		 * Compares the year first, so any day of one year sorts before every day of a later year,
		 * whatever their day-of-year. Buttons built with Day(Long.MAX_VALUE) get a far-future year
		 * and sort after all real days.
		 */
		override fun compareTo(other: CalendarItem): Int {
			// Sort by day, then by item kind
			var result = day.year - other.day.year
			if (result == 0) {
				result = day.dayOfYear - other.day.dayOfYear
			}
			if (result != 0) {
				return result
			}
			return order - other.order
		}
	}

	/** Calendar event; events spanning several days get one tile per day. */
	class EventTile(
		val owner: ActionScope,
		val event: PreviewEvent,
		val time: Long = event.start,
		val label: String? = event.label,
		start: Long? = if (!event.allDay) event.start else null,
		end: Long? = if (!event.allDay) event.end else null,
	): CalendarItem(time, 3) {
		val color: Int = event.tint
		/**
		 * False for all-day events and for the middle days of a multi-day event, where both bounds
		 * are null.
		 */
		val hasTime: Boolean = start != null || end != null
		val details: String?

		init {
			val description = event.location
			val hasDescription = description.isNotBlank()
			// The untimed form is the location alone, or null when it is blank. The timed form is
			// "start - end • relative", followed by a newline and the location when there is one.
			// Either part of "start - end" is dropped when its bound is null.
			details = if (!hasTime) {
				if (hasDescription) description else null
			} else {
				StringBuilder().also { buf ->
					val formats = owner.get<ClockPresenter>()
					if (start != null) buf.append(formats.formatTime(start))
					if (end != null) buf.append(" - ").append(formats.formatTime(end))
					if (start != null) {
						val relative = FormattedTime(owner.context, start)
						buf.append(" \u2022 ").append(relative.format())
					}
					if (hasDescription) {
						buf.append('\n').append(description)
					}
				}.toString()
			}
			EventColor(color)
		}

		/**
		 * Within the same day and kind, untimed tiles come first because false sorts before true.
		 * Timed tiles follow by time, and the event id breaks ties. require throws if another
		 * class ever shares rank 3.
		 */
		override fun compareTo(other: CalendarItem): Int {
			val result = super.compareTo(other)
			if (result != 0) {
				return result
			}
			require(other is EventTile)
			val byTime = hasTime.compareTo(other.hasTime)
			if (byTime != 0) {
				return byTime
			}
			val byStart = time.compareTo(other.time)
			if (byStart != 0) {
				return byStart
			}
			return event.id.compareTo(other.event.id)
		}

		override fun isContentSame(other: CalendarItem): Boolean {
			require(other is EventTile)
			return label == other.label && details == other.details
		}

		/**
		 * All per-day tiles of a multi-day event share one event id, so they count as the same
		 * item here.
		 */
		override fun isSameItem(other: CalendarItem): Boolean {
			return other is EventTile && event.id == other.event.id
		}

		override val type get() = R.layout.calendar_tile_event
	}

	/** Row holding the horizontal list of the nested [WeatherTileAdapter]. */
	class ForecastRowItem(time: Long): CalendarItem(time, 1) {
		val layoutId = R.layout.calendar_tile_recycler_view_horizontal

		override val type get() = layoutId

		/**
		 * Any item counts as the same with the same content, so the row never rebinds. Its content
		 * changes only through weatherAdapter.
		 */
		override fun isContentSame(other: CalendarItem) = true

		override fun isSameItem(other: CalendarItem) = true
	}

	/** Date header, optionally showing the daily forecast for that day. */
	inner class DayHeaderTile(val time: Long, point: DailyWeatherDataPoint? = null): CalendarItem(time, 2) {
		val dateLabel: CharSequence?
		val weekdayLabel: CharSequence?
		val summary: CharSequence?
		val icon: Drawable?

		init {
			// Both labels are formatted once at construction, so they reflect the clock pattern
			// and time in force during that rebuild.
			dateLabel = DateFormat.format(state.get<ClockPresenter>().datePattern, time)
			weekdayLabel = FormattedTime(context, time, true).format()

			// No daily forecast is shown for today
			val forecast = if (point == null || day == today) null else point
			// The summary takes the shape "low / high [precip] • description". For example, a
			// point with temperatures 12 and 19 and a description gives "12 / 19 ... •
			// description", with the numbers in the user's unit.
			summary = if (forecast == null) {
				null
			} else {
				val temperatures = if (state.get<WeatherPrefs>().usesMetricUnits) forecast.temperatures else forecast.temperaturesF
				val tempText = WeatherPrefs.formatTemperature(temperatures.low) + " / " + WeatherPrefs.formatTemperature(temperatures.high)
				val buf = StringBuilder(tempText)

				val condition = forecast.condition
				// False when the condition is null or its group is 1, and that choice is passed on
				// to the precipitation formatter.
				val isIconForPrecip = condition != null && WeatherPrefs.getConditionGroup(condition) != 1
				val precipText = WeatherPrefs.formatPrecipitationChance(forecast.precip, isIconForPrecip)
				if (precipText != null) {
					buf.append(" ").append(precipText)
				}

				val description = forecast.condition?.description
				if (description != null) {
					buf.append(" \u2022 ").append(description)
				}
				buf.toString()
			}
			val condition = forecast?.condition
			// Only days that keep a forecast get an icon, so today's header never has one.
			icon = if (condition == null) {
				null
			} else {
				AppCompatResources.getDrawable(context, WeatherPrefs.getWeatherIcon(condition))
			}
		}

		/**
		 * Equality by day lets the HashSet in rebuildItems hold one header per day. HashSet keeps
		 * the first header added for a day, which is why weather headers are added before the
		 * plain ones.
		 */
		override fun equals(other: Any?): Boolean {
			return this === other || other is DayHeaderTile && day == other.day
		}

		override fun hashCode(): Int {
			return day.hashCode()
		}

		override fun isContentSame(other: CalendarItem): Boolean {
			require(other is DayHeaderTile)
			return dateLabel == other.dateLabel
					&& weekdayLabel == other.weekdayLabel && summary == other.summary
		}

		override fun isSameItem(other: CalendarItem): Boolean {
			return other is DayHeaderTile && day == other.day
		}

		override val type get() = R.layout.calendar_tile_header
	}

	/** Button tile with an icon, an optional title and subtitle and a click action. */
	class InsertEventAction(
		context: Context,
		day: Day,
		@DrawableRes icon: Int,
		@StringRes val titleRes: Int,
		val title: CharSequence? = if (titleRes != 0) context.getText(titleRes) else null,
		@StringRes val subtitleRes: Int = 0,
		val subtitle: CharSequence? = if (subtitleRes != 0) context.getText(subtitleRes) else null,
		order: Int,
		val layoutId: Int = R.layout.calendar_tile_button,
		val onClick: (View)->Unit,
	): CalendarItem(day, 4) {
		/** The place of this button among the buttons of its day; the kind rank is [order]. */
		val buttonOrder: Int = order
		/**
		 * Loaded once per item at construction and reused on every bind.
		 */
		val iconDrawable: Drawable? = AppCompatResources.getDrawable(context, icon)

		/**
		 * Orders buttons that fall on the same day. In compact mode, for example, the agenda
		 * button (1) comes before the expand button (2).
		 */
		override fun compareTo(other: CalendarItem): Int {
			val result = super.compareTo(other)
			if (result != 0) {
				return result
			}
			require(other is InsertEventAction)
			return buttonOrder - other.buttonOrder
		}

		override val type get() = layoutId

		override fun isContentSame(other: CalendarItem) = true

		/**
		 * Identity comes from the string resources, so the three promotion variants count as
		 * different items. isContentSame always reports no change.
		 */
		override fun isSameItem(other: CalendarItem): Boolean {
			return other is InsertEventAction && titleRes == other.titleRes && subtitleRes == other.subtitleRes
		}
	}

	/**
	 * Three button layouts share ActionViewHolder. Any other view type throws SwitchCaseException.
	 */
	override fun createViewHolder(view: View, viewType: Int): ItemAdapterBase.ViewHolderBase<CalendarItem> {
		return when (viewType) {
			R.layout.calendar_tile_button,
			R.layout.calendar_tile_button_centered,
			R.layout.calendar_tile_promotion -> ActionViewHolder(view)
			R.layout.calendar_tile_event -> EventViewHolder(view)
			R.layout.calendar_tile_header -> DayHeaderViewHolder(view)
			R.layout.calendar_tile_recycler_view_horizontal -> ForecastRowViewHolder(view)
			else -> throw SwitchCaseException(viewType)
		}
	}

	fun rebuildItems() {
		now = System.currentTimeMillis()
		today = Day(now)

		// 1. weather tiles
		val weatherTiles = calendarData.weather?.let { data ->
			buildList<WeatherTileAdapter.HourlyItem>(data.hourly.size + 4) {
				// Half an hour after the start of the hourly data; it is used for the extra "more
				// than N minutes" tile below.
				val expireTime = data.hourlyStart + DateUtils.MINUTE_IN_MILLIS * 30

				for (item in data.nowcast) {
					val n = item.time - data.hourlyStart
					// Minutes are rounded to the nearest minute, then down to a multiple of 5. For
					// n = 12.6 min, 13 becomes 10 and the label is "~10". For n = 3 min, minutes
					// is 0 and the hint "<5" replaces the "0" in the plural string. replace swaps
					// every occurrence of those digits in the text.
					val text = if (n < DateUtils.MINUTE_IN_MILLIS) {
						context.getString(R.string.now_string_shortest)
					} else {
						val minutes = ((n + DateUtils.MINUTE_IN_MILLIS / 2) / DateUtils.MINUTE_IN_MILLIS).toInt() / 5 * 5
						val hint = if (n < DateUtils.MINUTE_IN_MILLIS * 5) "<5" else "~$minutes"
						context.resources.getQuantityString(R.plurals.duration_minutes_shortest_future, minutes, minutes)
							.replace(minutes.toString(), hint)
					}

					val buf = StringBuilder()
					buf.append(WeatherPrefs.formatTemperature(item.temp))
					val precip = WeatherPrefs.formatPrecipitationChance(item.precip, item.code)
					if (precip != null) {
						buf.append(' ').append(precip)
					}
					add(WeatherTileAdapter.HourlyItem(item.time, context, item.icon, text, buf.toString()))
					// The extra tile is added only when the cutoff reaches expireTime, item.code
					// is true, and expireTime lies more than 2.5 minutes after this item. If the
					// data started 5 minutes ago, expireTime is now+25 min and the tile reads
					// ">25".
					if (item.cutoffFlag >= expireTime && item.code && (expireTime - item.time) / DateUtils.MINUTE_IN_MILLIS.toFloat() > 2.5f) {
						val before = (((expireTime - now) + DateUtils.MINUTE_IN_MILLIS / 2) / DateUtils.MINUTE_IN_MILLIS).toInt()
						val hint = ">$before"
						val beforeText = context.resources.getQuantityString(R.plurals.duration_minutes_shortest_future, before, before)
							.replace(before.toString(), hint)
						add(WeatherTileAdapter.HourlyItem(expireTime, context, item.icon, beforeText, buf.toString()))
					}
				}

				// Hourly entries at or before the first nowcast tile, or before hourlyStart when
				// there is none, are skipped so they do not overlap. Hours without a condition are
				// skipped by the continue in the elvis.
				val latest = firstOrNull()?.time ?: data.hourlyStart
				val isMetric = state.get<WeatherPrefs>().usesMetricUnits
				val is24hrs = DateFormat.is24HourFormat(context)
				val timeFormat = DateFormat.getBestDateTimePattern(locale, if (is24hrs) "H" else "hh")
				for (hour in data.hourly) {
					val timestamp = hour.time
					if (timestamp <= latest) {
						continue
					}
					val time = DateFormat.format(timeFormat, timestamp)

					val icon = hour.condition?.let { WeatherPrefs.getWeatherIcon(it) } ?: continue

					val text = buildString {
						val temp = if (isMetric) hour.tempC else hour.tempF
						append(WeatherPrefs.formatTemperature(temp))
						val precip = WeatherPrefs.formatPrecipitationChance(hour.precip, hour.condition?.let { WeatherPrefs.getConditionGroup(it) != 1 } == true)
						if (precip != null) {
							append(' ').append(precip)
						}
					}
					add(WeatherTileAdapter.HourlyItem(hour.time, context, icon, time, text, hour))
				}

				// Sunrise and sunset come in seconds and are scaled to milliseconds. Only those
				// after hourlyStart get a tile. The loop breaks at the first period past
				// dailyLimit, so later periods are never examined.
				val dailyPoints = data.dailyPoints
				if (dailyPoints.isNotEmpty()) {
					val startIcon = createIconSpan(R.drawable.ic_expand_less_24dp)
					val endIcon = createIconSpan(R.drawable.ic_expand_more_24dp)

					val clockFormat = DateFormat.getBestDateTimePattern(locale, if (is24hrs) "H:mm" else "hh:mm")
					for (period in dailyPoints) {
						if (period.time > data.dailyLimit) break
						period.sunriseSeconds.times(1000L).let { ts ->
							if (ts > data.hourlyStart) {
								val time = DateFormat.format(clockFormat, ts)
								add(WeatherTileAdapter.HourlyItem(ts, context, R.drawable.ic_weather_twilight, time, startIcon))
							}
						}
						period.sunsetSeconds.times(1000L).let { ts ->
							if (ts > data.hourlyStart) {
								val time = DateFormat.format(clockFormat, ts)
								add(WeatherTileAdapter.HourlyItem(ts, context, R.drawable.ic_weather_twilight, time, endIcon))
							}
						}
					}
				}

				// Nowcast, hourly and twilight tiles were appended source by source; this sort is
				// what merges them into one timeline.
				if (size > 1) sortWith(ItemOrderComparator<WeatherTileAdapter.HourlyItem>())
				// Tomorrow's date after DayMath.clearTimeOfDay; the first tile at or after it
				// starts a new section.
				val nextDayTime = Calendar.getInstance().apply {
					add(Calendar.DAY_OF_YEAR, 1)
					DayMath.clearTimeOfDay(this)
				}.timeInMillis
				firstOrNull { tile -> tile.time >= nextDayTime }?.isSectionStart = true

				// Mark the first tile at or after the data's start time
				val index = (indexOfLast { it.time < data.hourlyStart }).takeIf { it != -1 && size > it + 1 }
				if (index != null) {
					get(index + 1).isSectionStart = true
				}
			}
		}

		// A null weather value empties the nested list instead of keeping stale tiles.
		weatherAdapter.items.replaceAll(weatherTiles ?: emptyList<WeatherTileAdapter.HourlyItem>())

		// 2. calendar events
		val tiles = ArrayList<EventTile>()
		for (event in calendarData.events) {
			// A single-day event is kept only while it has not ended (end >= now).
			if (event.dayCount == 0) {
				if (event.end >= now) {
					tiles += EventTile(state, event)
				}
			} else {
				// One tile per remaining day of a multi-day event
				val allDay = event.allDay
				val calendar = Calendar.getInstance()
				DayMath.clearTimeOfDay(calendar)
				val startOfToday = calendar.timeInMillis
				calendar.timeInMillis = event.start
				// dayCount extra days means dayCount + 1 tiles. With dayCount 2, the labels run
				// "(1/3)" to "(3/3)". Only the first tile carries the start time and only the last
				// carries the end, so middle tiles are untimed. Days before today's start are
				// skipped, but their index still counts in the label.
				val lastIndex = event.dayCount
				val count = lastIndex + 1
				for (i in 0 until count) {
					// Each tile keeps the event start's time of day on its own date. The calendar
					// advances only between days, so it never steps past the last one.
					val day = calendar.timeInMillis
					if (day >= startOfToday) {
						val label = "${event.label} (${i + 1}/$count)"
						val start = if (!allDay && i == 0) event.start else null
						val end = if (!allDay && i == lastIndex) event.end else null
						tiles += EventTile(state, event, day, label, start, end)
					}
					if (i != lastIndex) {
						calendar.add(Calendar.DAY_OF_YEAR, 1)
					}
				}
			}
		}

		// The click handler opens the system insert-event screen. A missing handler app shows a
		// toast, and any other failure is reported. The refresh listener is registered after
		// either outcome.
		val header = InsertEventAction(context, today, R.drawable.ic_add_24dp, R.string.calendar_dialog_create_event, order = 0) { view ->
			val intent = Intent(Intent.ACTION_INSERT)
			intent.data = CalendarContract.Events.CONTENT_URI
			IntentUtils.addLaunchFlags(intent, false)
			val options = ActivityOptionsHelper.makeOptions(view) ?: ActivityOptionsHelper.makeDefaultOptions(context)
			try {
				context.startActivity(intent, options)
			} catch (e: ActivityNotFoundException) {
				ToastHelper.show(context, R.string.error_app_not_available, context, 0)
			} catch (e: Exception) {
				ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null)
			}
			registerRefreshListener(this)
		}

		// Weather days go in first so that their headers, which carry forecasts, are the ones the
		// set keeps. Today's header and each event day's header follow and are dropped where a day
		// already has one.
		val dayHeaders = HashSet<DayHeaderTile>()
		calendarData.weather?.dailyPoints?.forEach {
			dayHeaders += DayHeaderTile(it.dayStart, it)
		}
		dayHeaders += DayHeaderTile(now)
		for (tile in tiles) {
			dayHeaders += DayHeaderTile(tile.time)
		}

		// 3. assemble the list
		val items = ArrayList<CalendarItem>()
		// The forecast row appears only when the nested adapter received at least one tile.
		if (weatherAdapter.items.size() > 0) {
			items += ForecastRowItem(now)
		}
		// The top create button exists only outside compact mode; compact mode gets the agenda
		// button at the end instead.
		if (!isCompactMode) {
			items += header
		}
		items.addAll(dayHeaders)
		items.addAll(tiles)

		val agenda = if (!isCompactMode) null else {
			InsertEventAction(context, Day(Long.MAX_VALUE), R.drawable.ic_event_24dp, R.string.calendar_dialog_show_appointments,
				order = 1, onClick = ShowAppointmentsAction(this))
		}
		// The promotion appears only when pro is not unlocked and there is no agenda button, which
		// means only outside compact mode. Its variant is drawn at random on each rebuild, so it
		// can change between rebuilds.
		val promotion = if (state.get<DialogBuilderHelper>().getState().proUnlocked || agenda != null) null else {
			val date = Day(Long.MAX_VALUE)
			val onClick = PromotionAction(this)
			when (Random().nextInt(3)) {
				0 -> InsertEventAction(context, date, R.drawable.ic_home_24dp, R.string.calendar_dialog_promotion_at_a_glance,
					subtitle = state.get<DialogBuilderHelper>().getUpgradeLabel(), order = 1, layoutId = R.layout.calendar_tile_promotion, onClick = onClick)
				1 -> InsertEventAction(context, date, R.drawable.ic_sun_24dp, R.string.calendar_dialog_promotion_weather,
					subtitle = state.get<DialogBuilderHelper>().getUpgradeLabel(), order = 1, layoutId = R.layout.calendar_tile_promotion, onClick = onClick)
				else -> InsertEventAction(context, date, R.drawable.ic_calendar_view_day_24dp, R.string.calendar_dialog_promotion_more_appointments,
					subtitle = state.get<DialogBuilderHelper>().getUpgradeLabel(), order = 1, layoutId = R.layout.calendar_tile_promotion, onClick = onClick)
			}
		}
		// listOfNotNull drops the missing agenda or promotion. The expand button, with titleRes 0
		// and therefore no title, has order 2 and sorts last.
		items.addAll(listOfNotNull(agenda, promotion,
			InsertEventAction(context, Day(Long.MAX_VALUE), R.drawable.ic_expand_less_24dp, 0, subtitleRes = 0, order = 2,
				layoutId = R.layout.calendar_tile_button_centered, onClick = ExpandLambda(this))))

		this.items.replaceAll(items)
	}

	/**
	 * Builds a single space carrying a tinted icon 18 scaled-pixels square. At a scaled density of
	 * 2 the icon is 36 px. The `!!` throws if the resource cannot be loaded. Alignment 0 is
	 * ImageSpan's bottom alignment.
	 */
	fun createIconSpan(@DrawableRes icon: Int): CharSequence {
		val drawable = AppCompatResources.getDrawable(context, icon)!!
		drawable.applyTint(context.resolveIntAttr(R.attr.weatherNeutralOnBackground))
		val s = (18 * context.resources.displayMetrics.scaledDensity).roundToInt()
		drawable.setBounds(0, 0, s, s)

		val span = ImageSpan(drawable, 0)
		return SpannableStringBuilder().append(" ", span, 0)
	}

	/**
	 * Returns the same Context passed to the constructor.
	 */
	fun getHostContext(): Context = appContext

	/**
	 * Each holder attaches the shared weatherAdapter to its own RecyclerView and turns off item
	 * animation. atEnd starts true, so the first scroll that reaches the start edge changes
	 * nothing.
	 */
	inner class ForecastRowViewHolder(view: View): BindingViewHolder<ForecastRowItem>(view) {
		val scrollHint: View = view.findViewById(R.id.scroll_hint)!!
		var atEnd = true

		init {
			view.findViewById<RecyclerView>(R.id.recycler_view)!!.also { rv ->
				rv.adapter = weatherAdapter
				rv.itemAnimator = null

				if (RtlState.isRtl) {
					val layoutParams = rv.layoutParams as ConstraintLayout.LayoutParams
					rv.layoutManager?.scrollToPosition(0)
					rv.layoutParams = layoutParams
				}

				rv.addOnScrollListener(object: RecyclerView.OnScrollListener() {
					// Fades the scroll hint in once the list cannot scroll further in that direction
					override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
						// -1 in LTR and 1 in RTL check scrolling back toward the start edge. The
						// hint fades in once the list rests at its start and fades out when it
						// leaves, and only transitions trigger a fade.
						val hasEnded = !recyclerView.canScrollHorizontally(if (RtlState.isRtl) 1 else -1)
						if (atEnd == hasEnded) return
						atEnd = hasEnded
						if (hasEnded) {
							ActivityOptionsHelper.fadeIn(scrollHint, 300L)
						} else {
							ActivityOptionsHelper.fadeOut(scrollHint)
						}
					}

					override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = Unit
				})
			}
		}

		override fun onBind(item: ForecastRowItem) {
			// Nothing to bind; the nested adapter holds the content
		}
	}

	inner class EventViewHolder(view: View): BindingViewHolder<EventTile>(view) {
		val headerText: TextView = view.findViewById(R.id.header_text_view)!!
		val contentText: TextView = view.findViewById(R.id.content_text_view)!!
		val iconView: ImageView = view.findViewById(R.id.icon_image_view)!!

		override fun onBind(item: EventTile) {
			headerText.text = item.label

			val details = item.details
			val hasDetails = !details.isNullOrEmpty()
			contentText.visibility = if (hasDetails) View.VISIBLE else View.GONE
			if (hasDetails) contentText.text = details

			// The listener is created on every bind so it captures the current item.
			itemView.setOnClickListener(ButtonClick(item, this, this@CalendarTileAdapter))
			// Color 0 means the event has no tint of its own, so the accent color is used.
			val color = if (item.color == 0) accentColor else item.color
			ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(color))
		}
	}

	inner class DayHeaderViewHolder(view: View): BindingViewHolder<DayHeaderTile>(view) {
		val dateText: TextView = view.findViewById(R.id.date_text_view)!!
		val timeUntilText: TextView = view.findViewById(R.id.time_until_text_view)!!
		val descriptionText: TextView = view.findViewById(R.id.description_text_view)!!
		val iconImageView: ImageView = view.findViewById(R.id.icon_image_view)!!

		init {
			// Set once per holder; tileClicks resolves the bound item when the click happens.
			bindClickListener(this, view, tileClicks.onClick)
		}

		override fun onBind(item: DayHeaderTile) {
			dateText.text = item.dateLabel
			timeUntilText.text = item.weekdayLabel

			val summary = item.summary
			val show = !summary.isNullOrEmpty()
			descriptionText.visibility = if (show) View.VISIBLE else View.GONE
			if (show) descriptionText.text = summary

			// Headers without a forecast hide the icon; setImageDrawable(null) also clears a
			// recycled holder's old icon.
			iconImageView.visibility = if (item.icon == null) View.GONE else View.VISIBLE
			iconImageView.setImageDrawable(item.icon)
		}
	}

	inner class ActionViewHolder(view: View): BindingViewHolder<InsertEventAction>(view) {
		val titleText: TextView = view.findViewById(R.id.header_text_view)!!
		/**
		 * Nullable because the centered button layout has no subtitle view.
		 */
		val subtitleText: TextView? = view.findViewById(R.id.content_text_view)
		val iconView: ImageView = view.findViewById(R.id.icon_image_view)!!

		init {
			// Like the header holder, the click is bound once and routed through tileClicks rather
			// than through the item's onClick.
			bindClickListener(this, view, tileClicks.onActionClick)
		}

		override fun onBind(item: InsertEventAction) {
			val title = item.title
			val hasTitle = !title.isNullOrEmpty()
			titleText.visibility = if (hasTitle) View.VISIBLE else View.GONE
			if (hasTitle) titleText.text = title

			// The centered button layout has no subtitle view
			subtitleText?.also { text1 ->
				val subtitle = item.subtitle
				val hasSubtitle = !subtitle.isNullOrEmpty()
				text1.visibility = if (hasSubtitle) View.VISIBLE else View.GONE
				if (hasSubtitle) {
					text1.text = subtitle
				}
			}
			iconView.setImageDrawable(item.iconDrawable)
		}
	}

	/** A calendar day, identified by year and day of year. */
	class Day(timestamp: Long): Comparable<Day> {
		val dayOfYear: Int
		val year: Int

		/**
		 * Year and day of year come from the default time zone at construction, so the same
		 * timestamp can map to another Day under a different zone.
		 */
		init {
			val calendar = Calendar.getInstance()
			calendar.timeInMillis = timestamp
			dayOfYear = calendar[Calendar.DAY_OF_YEAR]
			year = calendar[Calendar.YEAR]
		}

		override fun compareTo(other: Day): Int {
			val result = year - other.year
			return if (result == 0) dayOfYear - other.dayOfYear else result
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Day) return false
			if (dayOfYear != other.dayOfYear) return false
			return year == other.year
		}

		/**
		 * Uses the same two fields as equals, so equal days hash alike, as the header HashSet
		 * needs.
		 */
		override fun hashCode() = dayOfYear * 31 + year
	}

	companion object {
		@JvmStatic
		fun registerRefreshListener(adapter: CalendarTileAdapter) {
			val listener = CalendarRefreshListener(adapter)
			val callbacks: HomeActivityLifecycleCallbacks = adapter.state.homeActivityController.lifecycleCallbacks
			// The listener is added only when the callbacks list does not already contain an equal
			// one, so repeated clicks do not stack duplicates as long as CalendarRefreshListener
			// defines equality.
			if (!callbacks.callbacks.contains(listener)) {
				callbacks.callbacks.add(listener)
			}
		}

		/** Registers the adapter's refresh on the next resume, as [registerRefreshListener] does. */
		@JvmStatic
		fun registerLifecycleCallback(adapter: CalendarTileAdapter) {
			// Delegates directly to registerRefreshListener.
			registerRefreshListener(adapter)
		}
	}
}
