/*
 * Adapts a list of dialog rows (messages, subheaders, dividers, buttons and checkable options) to
 * view holders chosen by layout resource id. Every item's getType returns the layout it should be
 * drawn with, and createViewHolder maps that layout to a holder class. Options are treated as
 * immutable: a click builds copies with the opposite checked state and adds them to the adapter's
 * item collection, then calls onSelectionChanged. Button clicks run the item's action and then
 * onSelectionFilter. Option icons are loaded lazily by coroutines launched in the shared
 * coroutineScope, one job per holder.
 */
package app.launcher;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SheetAdapter<ItemId> extends ItemAdapterBase<SheetAdapter.SheetItem> {
    /**
     * Called with no arguments after each option click, once the toggled copies have been added.
     */
    public final ValueProvider3<Unit> onSelectionChanged;
    /**
     * Called with no arguments after each button click, after the button's own action.
     */
    public final ValueProvider3<Unit> onSelectionFilter;
    /**
     * Scope in which the holders launch icon loads; the jobs live as long as this scope allows.
     */
    public final CoroutineScope coroutineScope;
    public int selectionMode = 3;

    public SheetAdapter(
            final List<? extends SheetItem> items,
            final ValueProvider3<Unit> onSelectionChanged,
            final ValueProvider3<Unit> onSelectionFilter,
            final CoroutineScope coroutineScope
    ) {
        super(SheetItem.class, items);
        this.onSelectionChanged = onSelectionChanged;
        this.onSelectionFilter = onSelectionFilter;
        this.coroutineScope = coroutineScope;
    }

    /**
     * Filters the items down to options, keeps the checked ones, and maps them to their keys in
     * item order. For example, options A(key 1, checked), B(key 2), C(key 3, checked) give [1, 3].
     * Returns an empty collection when nothing is checked.
     */
    public final Collection<ItemId> getSelectedIds() {
        final List<OptionItem<ItemId>> options = new ArrayList<>();
        for (final SheetItem item : this.getItems()) {
            if (item instanceof OptionItem) {
                options.add((OptionItem<ItemId>) item);
            }
        }
        final List<OptionItem<ItemId>> checkedOptions = new ArrayList<>();
        for (final OptionItem<ItemId> option : options) {
            if (option.checked)
                checkedOptions.add(option);
        }
        // collectionSizeOrDefault returns the list's own size here, so the id list is presized
        // exactly.
        final Collection<ItemId> ids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(checkedOptions, 10));
        for (final OptionItem<ItemId> option : checkedOptions) {
            ids.add(option.key);
        }
        return ids;
    }

    public final void setSelectionMode(final int mode) {
        this.selectionMode = mode;
        // In mode 3 the rows of the selected items are redrawn.
        if (mode == 3) {
            // The counter is used as the adapter position, so it must follow the same order as
            // getItems().
            int i = 0;
            for (final SheetItem it: this.getItems()) {
                if (it.selected)
                    this.notifyItemChanged(i);
                i = i + 1;
            }
        }
    }

    @Override
    public ItemAdapterBase.ViewHolderBase createViewHolder(final View view, final int type) {
        switch (type) {
            case dralalio.launcher.R.layout.dialog_sheet_button_negative:
            case dralalio.launcher.R.layout.dialog_sheet_button_positive:
                return new ButtonViewHolder<ActionItem>(view);
            case dralalio.launcher.R.layout.dialog_sheet_tile_radio_button:
            case dralalio.launcher.R.layout.dialog_sheet_tile_no_selection_indicator:
            case dralalio.launcher.R.layout.dialog_sheet_tile_switch:
            case dralalio.launcher.R.layout.dialog_sheet_tile_checkbox:
            // A font's option (FontItem) is a radio button row too.
            case dralalio.launcher.R.layout.dialog_sheet_tile_radio_button_custom_font:
                return new CheckableViewHolder<OptionItem<ItemId>>(view);
            case dralalio.launcher.R.layout.dialog_sheet_message:
            case dralalio.launcher.R.layout.dialog_sheet_message_centered:
            case dralalio.launcher.R.layout.dialog_sheet_tile_subheader:
                return new HeaderViewHolder<TextItem>(view);
            case dralalio.launcher.R.layout.dialog_sheet_tile_divider:
                return new DividerViewHolder(view);
            default:
                throw new SwitchCaseException(type);
        }
    }

    /**
     * Base for every row. Items are matched by id in isSameItem and ordered by ascending id in
     * compareTo. For example, ids 2 and 5 give -3, so 2 sorts first.
     */
    public abstract static class SheetItem implements SimpleAdapter.SortableItem<SheetItem> {

        public final int id;
        /**
         * Mutable flag read by setSelectionMode to decide which rows to redraw.
         */
        public boolean selected;

        public SheetItem(final int id) {
            this.id = id;
        }

        @Override
        public boolean isSameItem(final SheetItem other) {
            return this.id == other.id;
        }

        @Override
        public boolean isContentSame(final SheetItem other) {
            // Rows that share an id are always treated as unchanged; OptionItem narrows this.
            return true;
        }

        @Override
        public int compareTo(final SheetItem other) {
            return this.id - other.id;
        }
    }

    public static class TextItem extends SheetItem {

        public final CharSequence title;
        /**
         * Layout resource id returned as this row's view type.
         */
        public final int itemType;

        public TextItem(
                final CharSequence title,
                final int id,
                final int itemType
        ) {
            super(id);
            this.title = title;
            this.itemType = itemType;
        }

        @Override
        public int getType() {
            return this.itemType;
        }
    }

    public static class ActionItem extends TextItem {

        public final Function1<View,Unit> action;

        public ActionItem(
                final CharSequence title,
                final int id,
                final int itemType,
                final Function1<? super View,Unit> action
        ) {
            super(title, id, itemType);
            // Unchecked cast that narrows the wildcard function type so it can be stored as taking
            // a plain View.
            this.action = (Function1<View,Unit>) action;
        }
    }

    public static class OptionItem<ItemId> extends TextItem {

        public final ItemId key;
        public final CharSequence subtitle;
        /**
         * Final, so toggling never mutates an option; copy builds a replacement with the flipped
         * value.
         */
        public final boolean checked;

        public final boolean checkable;
        public final boolean clickable;
        public final SuspendFunction<Context,Continuation<? super Drawable>,Object> iconLoader;
        public final SuspendFunction<View,Boolean, Unit> onClick;
        /**
         * True when the icon needs no loading, either because icon already holds it or because
         * there is no loader at all.
         */
        public boolean hasIcon;
        public Drawable icon;

        public OptionItem(
                final CharSequence title,
                final CharSequence subtitle,
                final SuspendFunction<? super Context,? super Continuation<? super Drawable>,? extends Object> iconLoader,
                final SuspendFunction<? super View,? super Boolean,Unit> onClick,
                final int id,
                final ItemId key,
                final boolean checked,
                final int itemType,
                final boolean checkable,
                final boolean clickable
        ) {
            super(title, id, itemType);
            this.subtitle = subtitle;
            this.iconLoader = (SuspendFunction<Context,Continuation<? super Drawable>,Object>) (SuspendFunction) iconLoader;
            this.onClick = (SuspendFunction<View,Boolean,Unit>) onClick;
            this.key = key;
            this.checked = checked;
            this.checkable = checkable;
            this.clickable = clickable;
            // Without a loader there is nothing to fetch, so the item starts as already having its
            // icon. With a loader it starts false and bindItem launches a load.
            this.hasIcon = iconLoader == null;
        }

        // Each bit set in defaults replaces the matching argument with its default value.
        public OptionItem(
                final CharSequence title,
                final CharSequence subtitle,
                final SuspendFunction iconLoader,
                final SuspendFunction onClick,
                final int id,
                final Object key,
                final boolean checked,
                final int itemType,
                final boolean checkable,
                final boolean clickable,
                final int defaults
        ) {
            // Only bits 2, 4, 8, 0x40, 0x100 and 0x200 are examined; title, id, key and itemType
            // always pass through. For example, defaults = 0x42 nulls the subtitle and forces
            // checked to false, keeping the other arguments.
            this(
                    title,
                    (defaults & 2) != 0 ? null : subtitle,
                    (defaults & 4) != 0 ? null : iconLoader,
                    (defaults & 8) != 0 ? null : onClick,
                    id,
                    (ItemId) key,
                    (defaults & 0x40) != 0 ? false : checked,
                    itemType,
                    (defaults & 0x100) != 0 ? false : checkable,
                    (defaults & 0x200) != 0 ? true : clickable
            );
        }

        @Override
        public boolean isContentSame(final SheetItem other) {
            if (!(other instanceof OptionItem)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            final OptionItem otherOption = (OptionItem) other;
            return this.checked == otherOption.checked
                    && Intrinsics.areEqual(this.iconLoader, otherOption.iconLoader);
        }

        /**
         * Despite its name, this returns the toggled state: checked is inverted and clickable is
         * forced to true. The cached icon and hasIcon are carried over so an already loaded icon
         * is not fetched again.
         */
        public OptionItem<ItemId> copy() {
            final OptionItem<ItemId> copy = new OptionItem<ItemId>(
                    this.title,
                    this.subtitle,
                    this.iconLoader,
                    this.onClick,
                    this.id,
                    this.key,
                    !this.checked,
                    this.itemType,
                    this.checkable,
                    true
            );
            copy.icon = this.icon;
            copy.hasIcon = this.hasIcon;
            return copy;
        }
    }

    public static final class DividerItem extends SheetItem {

        public DividerItem(final int id) {
            super(id);
        }

        @Override
        public int getType() {
            return dralalio.launcher.R.layout.dialog_sheet_tile_divider;
        }
    }

    /**
     * Divider rows carry no data, so binding leaves the view as inflated.
     */
    public final class DividerViewHolder extends ItemAdapterBase.ViewHolderBase<SheetItem> {

        public DividerViewHolder(final View view) {
            super(view);
        }

        @Override
        public void bindItem(final SheetItem item) {
        }
    }

    public class HeaderViewHolder<Item extends TextItem> extends ItemAdapterBase.ViewHolderBase<Item> {

        public final TextView headerText;

        public HeaderViewHolder(final View view) {
            super(view);
            // Every layout routed to this holder or its subclasses is expected to contain
            // header_text_view, since bindItem uses it without a null check.
            this.headerText = (TextView) view.findViewById(dralalio.launcher.R.id.header_text_view);
        }

        @Override
        public void bindItem(final Item item) {
            this.headerText.setText(item.title);
        }
    }

    public class CheckableViewHolder<Item extends OptionItem<ItemId>> extends HeaderViewHolder<Item> {

        /**
         * The icon load started by the last bind; kept so a rebind can cancel it.
         */
        public Job iconJob;
        public final CompoundButton checkBox;
        public final TextView secondaryText;
        public final ImageView iconView;

        public CheckableViewHolder(final View view) {
            super(view);
            // findViewById returns null when a layout lacks the view, which is why bindItem checks
            // checkBox and iconView before using them.
            this.checkBox = (CompoundButton) view.findViewById(dralalio.launcher.R.id.compound_button);
            this.secondaryText = (TextView) view.findViewById(dralalio.launcher.R.id.secondary_text_view);
            this.iconView= (ImageView) view.findViewById(dralalio.launcher.R.id.icon_image_view);
            // For a checkable option that is not yet checked, copies are made of every checkable
            // option that is checked plus the clicked one. For example, with A checked and B
            // clicked, A's copy is unchecked and B's is checked, and both are added. Clicking an
            // already checked checkable option adds nothing but still fires onSelectionChanged. A
            // non-checkable option simply toggles itself.
            SheetAdapter.this.bindClickListener(this, view, (view2, optionItem) -> {
                if (optionItem.checkable) {
                    if (!optionItem.checked) {
                        // Toggle every checkable option that is checked or was clicked.
                        final List<OptionItem<ItemId>> toggled = new ArrayList<>();
                        for (final SheetItem item : SheetAdapter.this.getItems()) {
                            if (item instanceof OptionItem) {
                                final OptionItem opt = (OptionItem) item;
                                if (opt.checkable && (opt.checked || Intrinsics.areEqual(item, optionItem))) {
                                    final OptionItem<ItemId> copy = opt.copy();
                                    if (copy.onClick != null)
                                        copy.onClick.invoke(view2, copy.checked);
                                    toggled.add(copy);
                                }
                            }
                        }
                        // Copies are added rather than the originals changed, since checked is
                        // final; items are matched by id.
                        SheetAdapter.this.getItems().addAll((Collection) toggled);
                    }
                } else {
                    final OptionItem<ItemId> copy = optionItem.copy();
                    if (copy.onClick != null)
                        copy.onClick.invoke(view2, copy.checked);
                    SheetAdapter.this.getItems().add(copy);
                }

                SheetAdapter.this.onSelectionChanged.invoke();

                return Unit.INSTANCE;
            });
        }

        @Override
        public void bindItem(final Item item) {
            super.bindItem(item);
            // A long-click listener is set only for font rows; a null action clears it.
            if (item instanceof FontItem) {
                this.headerText.setTypeface(((FontItem<?>) item).typeface);
                final Function1<? super View, Unit> action = ((FontItem<?>) item).action;
                this.itemView.setOnLongClickListener(action == null ? null : v -> { action.invoke(v); return true; });
            }
            if (checkBox != null) this.checkBox.setChecked(item.checked);
            // A null or empty subtitle hides the secondary line entirely instead of leaving blank
            // space.
            final boolean hasSubtitle = item.subtitle != null && item.subtitle.length() != 0;
            this.secondaryText.setVisibility(
                hasSubtitle
                  ? View.VISIBLE : View.GONE
            );
            if (hasSubtitle)
                this.secondaryText.setText(item.subtitle);


            // Copies are always clickable, so a row made unclickable at construction becomes
            // clickable after its first toggle.
            this.itemView.setClickable(item.clickable);

            if (iconView != null) {
                // Holders are reused for other items, so the previous load is cancelled before it
                // can write a stale icon into this row.
                if (iconJob != null) {
                    iconJob.cancel(null);
                    iconJob = null;
                }
                // The icon slot is shown whenever a loader exists, even while the load is still
                // pending.
                this.iconView.setVisibility(
                        (item.iconLoader != null) ? View.VISIBLE : View.GONE
                );
                if (item.hasIcon) {
                    this.iconView.setImageDrawable(item.icon);
                } else {
                    // The old drawable is cleared first so a reused row does not show another
                    // item's icon while loading.
                    this.iconView.setImageDrawable(null);
                    // Started with the default start mode in the adapter's scope; the item, the
                    // target view and this adapter are handed to IconLoadBlock.
                    iconJob = BuildersKt.launch(
                       SheetAdapter.this.coroutineScope,
                       EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new IconLoadBlock(
                            item,
                            this.iconView,
                            (SheetAdapter) SheetAdapter.this,
                            null
                        )
                    );
                }
            }
        }
    }

    public class ButtonViewHolder<Item extends ActionItem> extends HeaderViewHolder<Item> {

        public ButtonViewHolder(final View view) {
            super(view);
            // The item's own action runs first, if it has one, and onSelectionFilter is notified
            // afterwards for every button click.
            SheetAdapter.this.bindClickListener(this, view, (view2, actionItem) -> {
                    final Function1<View,Unit> action = actionItem.action;
                    if (action != null)
                        action.invoke(view2);
                    SheetAdapter.this.onSelectionFilter.invoke();
                    return Unit.INSTANCE;
            });
        }
    }

    /**
     * An option that names a font: its title is shown in that typeface, and a long press on it runs
     * its action with the pressed view.
     */
    public static class FontItem<ItemId> extends OptionItem<ItemId> {
        public final android.graphics.Typeface typeface;
        public final Function1<? super View, Unit> action;

        public FontItem(
                final CharSequence title,
                final CharSequence subtitle,
                final SuspendFunction<? super Context, ? super Continuation<? super Drawable>, ? extends Object> iconLoader,
                final SuspendFunction<? super View, ? super Boolean, Unit> onClick,
                final int id,
                final ItemId key,
                final boolean checked,
                final int itemType,
                final boolean checkable,
                final android.graphics.Typeface typeface,
                final Function1<? super View, Unit> action
        ) {
            // Font options are always constructed clickable.
            super(title, subtitle, iconLoader, onClick, id, key, checked, itemType, checkable, true);
            this.typeface = typeface;
            this.action = action;
        }

        @Override
        public OptionItem<ItemId> copy() {
            // Same toggling copy as in OptionItem, but typeface and long-press action are kept, so
            // the row stays a FontItem and keeps its font after a click.
            final FontItem<ItemId> copy = new FontItem<ItemId>(
                    this.title,
                    this.subtitle,
                    this.iconLoader,
                    this.onClick,
                    this.id,
                    this.key,
                    !this.checked,
                    this.itemType,
                    this.checkable,
                    this.typeface,
                    this.action
            );
            copy.icon = this.icon;
            copy.hasIcon = this.hasIcon;
            return copy;
        }
    }

    // Appended: the holders are typed on their own item kind, which the base click binding (typed on
    // SheetItem) does not accept; this binds them the same way, the click action getting the holder's
    // item kind.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final <T extends SheetItem> void bindClickListener(final ItemAdapterBase.ViewHolderBase<T> holder, final View view,
            final kotlin.jvm.functions.Function2<? super View, ? super T, Unit> action) {
        // Java generics are invariant, so the holder is cast through the raw type to reach the
        // base method. The cast is unchecked and erased at runtime, so the action receives
        // whatever item the base binding supplies.
        super.bindClickListener((ItemAdapterBase.ViewHolderBase<SheetItem>) (ItemAdapterBase.ViewHolderBase) holder, view, action);
    }
}
