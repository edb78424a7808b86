/*
 * Feeds hourly weather rows into a SimpleAdapter list that starts from EmptyLists.EMPTY. Each
 * HourlyItem holds preformatted time and description text, a weather code that doubles as its
 * icon's drawable resource, and a divider flag. Items are matched by timestamp for identity and by
 * those fields for content. Each row holder binds an item into three views and a divider, and a
 * long press goes through LaunchAppAction, which needs the adapter's host.
 */
package app.launcher;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.HourlyWeatherDataPoint;

public final class WeatherTileAdapter extends SimpleAdapter {
  public final WeatherPrefs host;
  public final Context context;

  public WeatherTileAdapter(Context context, WeatherPrefs host) {
    super(HourlyItem.class, EmptyLists.EMPTY);
    this.host = host;
    this.context = context;
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override 
  public SimpleAdapter.BaseHolder createViewHolder(View view, int viewType) {
    return new HourlyViewHolder(view);
  }

  /**
   * Rows are identified by timestamp, so two items with the same timestamp count as one row even
   * when their other fields differ.
   */
  public static class HourlyItem implements SortableItem {
    public final long timestamp;
    public final int weatherCode;
    public final CharSequence timeText;
    public final CharSequence descriptionText;
    public final Drawable icon;
    /**
     * The only mutable field; because isContentSame compares it, toggling it marks the row as
     * having changed content.
     */
    public boolean showDivider;

    public HourlyItem(long timestamp, Context context, int weatherCode, 
        CharSequence timeText, CharSequence descriptionText, HourlyWeatherDataPoint dataPoint) {
      this.timestamp = timestamp;
      this.weatherCode = weatherCode;
      this.timeText = timeText;
      this.descriptionText = descriptionText;
      // weatherCode is passed as a drawable resource id here, so it must be a valid drawable
      // resource.
      this.icon = AppCompatResources.getDrawable(context, weatherCode);
    }

    public HourlyItem(long timestamp, Context context, int weatherCode, 
        CharSequence timeText, CharSequence descriptionText, HourlyWeatherDataPoint dataPoint, int flags) {
      this.timestamp = timestamp;
      this.weatherCode = weatherCode;
      this.timeText = timeText;
      this.descriptionText = descriptionText;
      this.icon = AppCompatResources.getDrawable(context, weatherCode);
    }

    @Override
    public int getType() {
      return R.layout.weather_tile_hourly;
    }

    @Override
    public int compareTo(Object o) {
      HourlyItem other = (HourlyItem) o;
      // Orders by timestamp ascending: 1000 against 4000 gives -3000, which places the earlier
      // item first.
      return (int) (timestamp - other.timestamp);
    }

    @Override
    public boolean isSameItem(Object o) {
      HourlyItem other = (HourlyItem) o;
      return timestamp == other.timestamp;
    }

    @Override
    public boolean isContentSame(Object o) {
      HourlyItem other = (HourlyItem) o;
      // The icon is left out of the comparison; it is derived from weatherCode, which is compared.
      return this == other || (timestamp == other.timestamp && weatherCode == other.weatherCode 
                && Intrinsics.areEqual(timeText, other.timeText) && Intrinsics.areEqual(descriptionText, other.descriptionText) 
                  && showDivider == other.showDivider);
    }

    // Appended: a tile with no hourly data point behind it, such as a nowcast or twilight tile.
    public HourlyItem(long timestamp, Context context, int weatherCode,
        CharSequence timeText, CharSequence descriptionText) {
      // Delegates to the six-argument constructor with a null data point.
      this(timestamp, context, weatherCode, timeText, descriptionText, null);
    }
  }

  public final class HourlyViewHolder extends SimpleAdapter.BaseHolder {
    public final TextView timeView;
    public final ImageView iconView;
    public final TextView descriptionView;
    public final View dividerView;

    public HourlyViewHolder(View view) {
      super(view);
      this.timeView = (TextView)view.findViewById(R.id.time_text_view);
      this.iconView = (ImageView)view.findViewById(R.id.icon_image_view);
      this.descriptionView = (TextView)view.findViewById(R.id.description_text_view);
      this.dividerView = view.findViewById(R.id.day_divider);
      // Clearing the background leaves only the bound drawable visible.
      iconView.setBackground(null);
      LaunchAppAction launchAction = new LaunchAppAction(WeatherTileAdapter.this);
      // The listener and the action are built once per holder, not on each bind, and reach the
      // adapter through WeatherTileAdapter.this.
      view.setOnLongClickListener(new LongClickListener(this, launchAction, WeatherTileAdapter.this));
    }

    @Override
    public void bindItem(Object data) {
      HourlyItem item = (HourlyItem) data;
      this.timeView.setText(item.timeText);
      this.iconView.setImageDrawable(item.icon);
      this.descriptionView.setText(item.descriptionText);
      // Uses GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
      this.dividerView.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
    }
  }
}
