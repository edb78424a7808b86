package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.Maxr1998.modernpreferences.PreferencesAdapter;

/**
 * One row of a settings screen, identified by its key. Title, summary and icon come either as
 * text/drawable or as resource ids (-1 or 0 meaning none); the row is attached to at most one
 * {@link PreferenceScreen}, which sets its screen, index and shared preferences.
 */
public class PreferenceItem {
    public final String key;
    public CharSequence title;
    public int titleRes = -1;
    public CharSequence summary;
    public int summaryRes = -1;
    public Drawable icon;
    public int iconRes;
    public CharSequence subScreenMessage;
    public boolean enabled = true;
    public boolean visible = true;
    public int order;
    public String dependency;
    public String fragment;
    public int layoutResource;
    public int widgetLayout;
    /** The screen that opened this one as a sub-screen, or null at the root. */
    public PreferenceScreen parent;
    /** The screen this row belongs to, null until it is attached. */
    public PreferenceScreen screen;
    /** Position in the owning screen's list. */
    public int index;
    public SharedPreferences sharedPreferences;
    public ClickListener clickListener;

    public PreferenceItem(String key) {
        this.key = key;
    }

    /** Runs once the owning screen has set screen, index and sharedPreferences. */
    public void onAttached() {
    }

    /** Asks the owning screen's adapter to bind this row again; a no-op while unattached. */
    public final void refresh() {
        PreferenceScreen owner = screen;
        if (owner != null && owner.adapter != null) {
            owner.adapter.notifyItemChanged(index);
        }
    }

    /** The summary to show: summaryRes when set, else summary. */
    public CharSequence getSummaryText(Context context) {
        return summaryRes != -1 ? context.getText(summaryRes) : summary;
    }

    /** Shows title, summary and icon in the holder's views, and its enabled state. */
    public void bindView(PreferencesAdapter.ViewHolder holder) {
        Context context = holder.itemView.getContext();
        TextView titleView = holder.getTitle();
        if (titleRes != -1) {
            titleView.setText(titleRes);
        } else {
            titleView.setText(title);
        }
        TextView summaryView = holder.getSummary();
        if (summaryView != null) {
            CharSequence text = getSummaryText(context);
            summaryView.setText(text);
            summaryView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        ImageView iconView = holder.getIcon();
        if (iconView != null) {
            if (iconRes != 0) {
                iconView.setImageResource(iconRes);
            } else {
                iconView.setImageDrawable(icon);
            }
        }
        // Rows carry no badge.
        TextView badgeView = holder.getBadge();
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
        holder.itemView.setEnabled(enabled);
    }

    /** The row's own reaction to a click that its click listener let through. */
    public void onClick(PreferencesAdapter.ViewHolder holder) {
    }

    /** Called after the row handled its click; true asks for the row to be bound again. */
    public interface ClickListener {
        boolean onClick(PreferenceItem preference, PreferencesAdapter.ViewHolder holder);
    }

    /** Rebinds this row in its screen's list, as {@link #refresh} does. */
    public final void notifyChanged() {
        refresh();
    }

    /** Reads the row's stored value; rows that keep a value override it. */
    public void loadCurrentValue() {
    }

    /** Binds the row's own widget after its title, summary and icon; rows with a widget override it. */
    public void onBindViewHolder(PreferencesAdapter.ViewHolder holder) {
    }
}
