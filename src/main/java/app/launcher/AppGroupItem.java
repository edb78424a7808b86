/*
 * Builds a settings tile that groups one or more app entries, each paired with a notification,
 * under a parent setting. The constructor takes the subtitle from the optional group notification
 * and builds a one- or two-line summary from the entries. bindViewHolder then pushes the title,
 * subtitle and summary into a SubtextViewHolder. Progress is mirrored between this tile and its
 * parent setting. Action 16 dismisses the group notification or, if there is none, every entry's
 * notification.
 */
package app.launcher;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppGroupItem extends BaseItem implements SettingItem {

    public static final Companion Companion = new Companion(null);
    public final ParentItem setting;
    /**
     * May be null; when present it supplies the subtitle and is the only notification
     * supportsAction tries to dismiss.
     */
    public final NotificationItem notificationItem;
    /**
     * Cached copy of the parent setting's progress, kept in step by setProgress.
     */
    public int progress;
    public final String summary;
    public final CharSequence subtitle;
    /**
     * Each pair is an entry and its own notification; must be non-null because the summary loop
     * iterates it, and an empty list gives an empty summary that bindViewHolder hides.
     */
    public final List<Pair<DataItem, NotificationItem>> items;

    public AppGroupItem(ActionScope scope, ParentItem setting, NotificationItem notificationItem, List list, int i, int i2, DefaultConstructorMarker mathUtils) {
        // Section and layout come from the parent setting, so the tile is placed where that
        // setting is.
        super(scope, 4, i, i2, setting.getSection(), setting.getLayout());
        this.setting = setting;
        this.notificationItem = notificationItem;
        this.items = list;
        CharSequence charSequence = null;
        NotificationContent content = notificationItem == null ? null : notificationItem.getContent();
        CharSequence charSequence3 = content == null ? null : content.text;
        this.subtitle = charSequence3;
        int i4 = 0;
        String formatSummary;
        // Empty text counts as no subtitle, the same test bindViewHolder uses to hide views.
        boolean hasSubtitle = charSequence3 != null && charSequence3.length() != 0;
        if (!hasSubtitle && list.size() == 1) {
            // A single entry without a group subtitle shows its own title and text
            Pair pair = (Pair) CollectionsKt.first(list);
            formatSummary = ((DataItem) pair.getFirst()).getTitle();
            CharSequence charSequence4 = ((NotificationItem) pair.getSecond()).getContent().text;
            boolean z = false;
            if (charSequence4 != null && charSequence4.length() != 0) {
                z = true;
            }
            // Only nonempty text adds a second line, so a title-only entry keeps a one-line
            // summary.
            if (z) {
                formatSummary = formatSummary + '\n' + ((Object) charSequence4);
            }
        } else {
            // With a subtitle the summary starts with "+", so titles A, B, C give "+A, B +1";
            // without a subtitle, two entries give "A, B".
            if (hasSubtitle) {
                charSequence = "+";
            }
            StringBuilder sb = new StringBuilder();
            if (charSequence != null) {
                sb.append(charSequence);
            }
            // Joins at most two titles, for example "A, B"; the counter keeps counting past two so
            // the suffix can show how many entries are left out.
            for (Object obj : this.items) {
                i4++;
                if (i4 > 2) {
                    continue;
                }
                if (i4 > 1) {
                    sb.append(", ");
                }
                sb.append(((DataItem) ((Pair) obj).getFirst()).getTitle());
            }
            // The counter holds the number of entries, so the value passed to the "+" suffix is
            // the real number of entries beyond two.
            int i9 = i4;
            if (2 < i9) {
                sb.append(Intrinsics.stringPlus(" +", Integer.valueOf(i9 - 2)));
            }
            String str = sb.toString();
            formatSummary = str;
        }
        this.summary = formatSummary;
        this.progress = setting.getProgress();
        // A DraggableItem parent is rejected only after every field is set, ending construction
        // with IllegalStateException.
        if (setting instanceof DraggableItem) {
            throw new IllegalStateException("Check failed.".toString());
        }
        // Sets the lowest flag bit while keeping any bits the base constructor set.
        this.flags = 1 | this.flags;
    }

    @Override
    public void bindViewHolder(TileViewHolder tileViewHolder) {
        // Any holder other than SubtextViewHolder fails with IllegalArgumentException before the
        // base binding runs.
        if (!(tileViewHolder instanceof SubtextViewHolder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        super.bindViewHolder(tileViewHolder);
        SubtextViewHolder subtextViewHolder = (SubtextViewHolder) tileViewHolder;
        TextView textView = subtextViewHolder.titleView;
        String title = this.item.getTitle();
        boolean z3 = !(title == null || title.length() == 0);
        // 0 and 8 are View.VISIBLE and View.GONE, so an empty title collapses its view instead of
        // leaving a gap.
        textView.setVisibility(z3 ? 0 : 8);
        if (z3) {
            textView.setText(title);
        }
        TextView textView2 = subtextViewHolder.subtitleView;
        CharSequence charSequence1 = this.subtitle;
        boolean z4 = !(charSequence1 == null || charSequence1.length() == 0);
        textView2.setVisibility(z4 ? 0 : 8);
        if (z4) {
            textView2.setText(charSequence1);
        }
        AppCompatTextView appCompatTextView = subtextViewHolder.summaryView;
        String charSequence2 = this.summary;
        boolean z5 = !(charSequence2 == null || charSequence2.length() == 0);
        appCompatTextView.setVisibility(z5 ? 0 : 8);
        if (z5) {
            appCompatTextView.setText(charSequence2);
        }
        // Two lines fit the single-entry summary, which is a title, a newline and the text.
        subtextViewHolder.summaryView.setMaxLines(2);
        // Hidden after the base binding, so this tile never shows a divider.
        subtextViewHolder.dividerView.setVisibility(8);
    }

    @Override
    public ParentItem getSetting() {
        return this.setting;
    }

    @Override
    public int getProgress() {
        return this.progress;
    }

    // Action 16 is run on every affected notification; true if any of them accepted it
    @Override
    public boolean supportsAction(int i, int i2) {
        boolean z = false;
        if (i2 != 16) {
            return false;
        }
        // Collects the targets first: the group notification alone if present, otherwise each
        // entry's notification.
        ArrayList arrayList = new ArrayList();
        NotificationItem notificationItem = this.notificationItem;
        if (notificationItem != null) {
            arrayList.add(notificationItem);
        } else {
            for (Pair<DataItem, NotificationItem> pair : this.items) {
                arrayList.add(pair.getSecond());
            }
        }
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            // dismissIfAllowed is evaluated before the !z test, so every notification gets a
            // dismissal attempt even after one has succeeded.
            if (((NotificationItem) iterator.next()).dismissIfAllowed(this.scope) && !z) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public void onClick(TileViewHolder tileViewHolder, View view) {
        if (view.getId() == R.id.expand_button) {
            // The cast assumes expand-button clicks come from an IconViewHolder; any other holder
            // throws ClassCastException.
            IconViewHolder iconViewHolder = (IconViewHolder) tileViewHolder;
            this.scope.iconCache.toggleExpanded(this.item, this, iconViewHolder.iconImageView);
            return;
        }
        super.onClick(tileViewHolder, view);
    }

    @Override
    public void setProgress(int i) {
        // Writes to the parent first, then updates the cached value that getProgress returns.
        this.setting.setProgress(i);
        this.progress = i;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker mathUtils) {
        }
    }
}
