/*
 * Builds view holders for launcher tile lists. TileViewHolder is the base RecyclerView holder, and
 * its static Companion factory turns an integer view type into a concrete holder. create either
 * inflates the matching layout against the parent ViewGroup or hands the parent straight to holder
 * classes that take it, then returns the new holder. The base constructor caches the item view's
 * context and, only when asked, registers the adapter's click and long-click handlers on the item
 * view. View type numbers outside the handled set throw SwitchCaseException.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

public class TileViewHolder extends RecyclerView.ViewHolder implements KoinComponent {
    /**
     * Read from itemView after super() has stored the view, so this is the context the tile's view
     * was inflated with, ready for resource lookups.
     */
    public final Context context;

    /**
     * The click and long-click listeners are set only when useAnimations is true; otherwise the caller or a
     * subclass must bind the view itself.
     */
    public TileViewHolder(TileAdapter adapter, View dummyTileView, boolean useAnimations) {
        super(dummyTileView);
        this.context = itemView.getContext();

        // Both calls receive this holder along with the view. With useAnimations false neither
        // call is made, as for the padding tile of type 1.
        if (useAnimations) {
            adapter.setClickListener(this, itemView);
            adapter.setLongClickListener(this, itemView);
        }
    }

    /**
     * Delegates to the KoinComponent default implementation instead of holding its own Koin
     * reference, so holders need no container passed in.
     */
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * This is an instanceof test, so it is also true for any subclass of AtAGlanceTile. In the
     * factory, view type 2 is the case that constructs AtAGlanceTile directly.
     */
    public boolean isSpecialTile() {
        return this instanceof AtAGlanceTile;
    }

    /**
     * Shared factory instance; the DefaultConstructorMarker argument is ignored, so null is fine.
     */
    public static final TileFactory Companion = new TileFactory(null);
    
    /**
     * Holds no state and create is its single method, so the one shared Companion instance serves
     * every call.
     */
    public static final class TileFactory {
        public TileFactory(DefaultConstructorMarker mathUtils) {
        }

        /**
         * The adapter is passed to every holder constructor, and the parent supplies the inflation
         * parent and the context. Each call returns a new holder; nothing is cached or reused
         * here.
         */
        public final TileViewHolder create(TileAdapter tileContext, ViewGroup viewGroup, int i) {
            TileViewHolder tileViewHolderGroupTileViewHolder;
            // Only types 0–6, 8–11, 13–16 and 18–34 are handled. Types 7, 12 and 17, negative
            // numbers and anything above 34 reach default and throw. Several types share a holder
            // class and differ only in layout or constructor arguments. For example, 21 and 22
            // both inflate home_tile_secondary_text into SecondaryTextTileViewHolder, passing 2
            // and 4 respectively.
            switch (i) {
                case 0 /* 0x00000000 */:
                    // Every inflating case calls inflate2 with the same trailing false and 2; only
                    // the layout resource changes from case to case.
                    View viewInflate$default = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_default, false, 2);
                    // Types 0, 19 and 28 all build IconViewHolder with (true, true), inflating
                    // home_tile_default, actions_tile_default and home_tile_indented respectively.
                    tileViewHolderGroupTileViewHolder = new IconViewHolder(tileContext, viewInflate$default, true, true);
                    break;
                case 1 /* 0x00000001 */:
                    View viewInflate$default2 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_padding, false, 2);
                    // The padding tile uses the plain base holder with useAnimations false, so no
                    // click handlers are registered for it.
                    tileViewHolderGroupTileViewHolder = new TileViewHolder(tileContext, viewInflate$default2, false);
                    break;
                case 2 /* 0x00000002 */:
                    // Cases 2, 3, 5, 6, 10, 11, 25, 26 and 32 pass the parent ViewGroup instead of
                    // an inflated view, so this method inflates no layout for them.
                    tileViewHolderGroupTileViewHolder = new AtAGlanceTile(tileContext, viewGroup);
                    break;
                case 3 /* 0x00000003 */:
                    tileViewHolderGroupTileViewHolder = new DividerTileViewHolder(tileContext, viewGroup);
                    break;
                case 4 /* 0x00000004 */:
                    View viewInflate$default3 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_notification_preview, false, 2);
                    // Types 4 and 29 both build NotificationPreviewTileViewHolder, but they use
                    // different layouts and different constructor arguments: (false, 2, false,
                    // true, 16) here and (true, 3, false, false, 48) for 29.
                    tileViewHolderGroupTileViewHolder = new NotificationPreviewTileViewHolder(tileContext, viewInflate$default3, false, 2, false, true, 16);
                    break;
                case 5 /* 0x00000005 */:
                    // Types 5 and 32 build NotificationConversationHolder from the parent and
                    // differ only in the boolean, which is false here and true for 32.
                    tileViewHolderGroupTileViewHolder = new NotificationConversationHolder(tileContext, viewGroup, false);
                    break;
                case 6 /* 0x00000006 */:
                    tileViewHolderGroupTileViewHolder = new MediaViewHolder(tileContext, viewGroup);
                    break;
                // Types 8, 27 and 33 share TextTileViewHolder with false and differ only in
                // layout: section header, headline and dialog sheet header.
                case 8 /* 0x00000008 */:
                    View viewInflate$default4 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_section_header, false, 2);
                    tileViewHolderGroupTileViewHolder = new TextTileViewHolder(tileContext, viewInflate$default4, false);
                    break;
                case 9 /* 0x00000009 */:
                    View viewInflate$default5 = ViewUtilsKt.inflate2(viewGroup, R.layout.actions_tile_default, false, 2);
                    // Unlike the other IconViewHolder cases, this one passes an int, 3, as the
                    // third argument. That selects a different constructor from the boolean form
                    // type 19 uses on the same actions_tile_default layout.
                    tileViewHolderGroupTileViewHolder = new IconViewHolder(tileContext, viewInflate$default5, 3, true);
                    break;
                case 10 /* 0x0000000a */:
                    // Types 10 and 11 build ActionsTileViewHolder from the parent and differ only
                    // in the final boolean.
                    tileViewHolderGroupTileViewHolder = new ActionsTileViewHolder(tileContext, viewGroup, false);
                    break;
                case 11 /* 0x0000000b */:
                    tileViewHolderGroupTileViewHolder = new ActionsTileViewHolder(tileContext, viewGroup, true);
                    break;
                case 13 /* 0x0000000d */:
                    View viewInflate$default6 = ViewUtilsKt.inflate2(viewGroup, R.layout.actions_tile_empty_state, false, 2);
                    // Types 13, 14, 30 and 31 all use TextTileViewHolder with true, and only the
                    // inflated layout tells them apart.
                    tileViewHolderGroupTileViewHolder = new TextTileViewHolder(tileContext, viewInflate$default6, true);
                    break;
                case 14 /* 0x0000000e */:
                    View viewInflate$default7 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_text_only, false, 2);
                    tileViewHolderGroupTileViewHolder = new TextTileViewHolder(tileContext, viewInflate$default7, true);
                    break;
                case 15 /* 0x0000000f */:
                    View viewInflate$default8 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_custom_icon, false, 2);
                    // Types 15, 24 and 34 use IconViewHolder with (true, false), on the custom
                    // icon, shortcut preview header and calendar button layouts.
                    tileViewHolderGroupTileViewHolder = new IconViewHolder(tileContext, viewInflate$default8, true, false);
                    break;
                case 16 /* 0x00000010 */:
                    View viewInflate$default9 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_widget_preview, false, 2);
                    // The widget preview has its own holder class, while types 18 and 20 use
                    // WidgetViewHolder with the home and actions widget layouts.
                    tileViewHolderGroupTileViewHolder = new WidgetPreviewTileViewHolder(tileContext, viewInflate$default9);
                    break;
                case 18 /* 0x00000012 */:
                    View viewInflate$default10 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_widget, false, 2);
                    tileViewHolderGroupTileViewHolder = new WidgetViewHolder(tileContext, viewInflate$default10);
                    break;
                case 19 /* 0x00000013 */:
                    View viewInflate$default11 = ViewUtilsKt.inflate2(viewGroup, R.layout.actions_tile_default, false, 2);
                    tileViewHolderGroupTileViewHolder = new IconViewHolder(tileContext, viewInflate$default11, true, true);
                    break;
                case 20 /* 0x00000014 */:
                    View viewInflate$default12 = ViewUtilsKt.inflate2(viewGroup, R.layout.actions_tile_widget, false, 2);
                    tileViewHolderGroupTileViewHolder = new WidgetViewHolder(tileContext, viewInflate$default12);
                    break;
                case 21 /* 0x00000015 */:
                    View viewInflate$default13 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_secondary_text, false, 2);
                    tileViewHolderGroupTileViewHolder = new SecondaryTextTileViewHolder(tileContext, viewInflate$default13, 2, true);
                    break;
                case 22 /* 0x00000016 */:
                    View viewInflate$default14 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_secondary_text, false, 2);
                    tileViewHolderGroupTileViewHolder = new SecondaryTextTileViewHolder(tileContext, viewInflate$default14, 4, true);
                    break;
                case 23 /* 0x00000017 */:
                    View viewInflate$default15 = ViewUtilsKt.inflate2(viewGroup, R.layout.actions_tile_widget_placeholder, false, 2);
                    // The placeholder is the only plain TileViewHolder created with useAnimations
                    // true, so it gets click and long-click listeners.
                    tileViewHolderGroupTileViewHolder = new TileViewHolder(tileContext, viewInflate$default15, true);
                    break;
                case 24 /* 0x00000018 */:
                    View viewInflate$default16 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_shortcut_preview_header, false, 2);
                    tileViewHolderGroupTileViewHolder = new IconViewHolder(tileContext, viewInflate$default16, true, false);
                    break;
                case 25 /* 0x00000019 */:
                    tileViewHolderGroupTileViewHolder = new SeparatorTileViewHolder(tileContext, viewGroup);
                    break;
                case 26 /* 0x0000001a */:
                    // The delete icon is resolved here from the parent's context, so
                    // SecondaryButtonVh receives a ready Drawable rather than a resource id.
                    Context context = viewGroup.getContext();

                    Object obj = ContextCompat.class;
                    Drawable drawableResolve = ContextCompat.getDrawable(context, R.drawable.ic_delete_24dp);
                    tileViewHolderGroupTileViewHolder = new SecondaryButtonVh(tileContext, viewGroup, drawableResolve);
                    break;
                case 27 /* 0x0000001b */:
                    View viewInflate$default17 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_headline, false, 2);
                    tileViewHolderGroupTileViewHolder = new TextTileViewHolder(tileContext, viewInflate$default17, false);
                    break;
                case 28 /* 0x0000001c */:
                    View viewInflate$default18 = ViewUtilsKt.inflate2(viewGroup, R.layout.home_tile_indented, false, 2);
                    tileViewHolderGroupTileViewHolder = new IconViewHolder(tileContext, viewInflate$default18, true, true);
                    break;
                case 29 /* 0x0000001d */:
                    View viewInflate$default19 = ViewUtilsKt.inflate2(viewGroup, R.layout.actions_tile_notification_preview, false, 2);
                    tileViewHolderGroupTileViewHolder = new NotificationPreviewTileViewHolder(tileContext, viewInflate$default19, true, 3, false, false, 48);
                    break;
                case 30 /* 0x0000001e */:
                    View viewInflate$default20 = ViewUtilsKt.inflate2(viewGroup, R.layout.dialog_sheet_button_positive, false, 2);
                    tileViewHolderGroupTileViewHolder = new TextTileViewHolder(tileContext, viewInflate$default20, true);
                    break;
                case 31 /* 0x0000001f */:
                    View viewInflate$default21 = ViewUtilsKt.inflate2(viewGroup, R.layout.dialog_sheet_button_negative, false, 2);
                    tileViewHolderGroupTileViewHolder = new TextTileViewHolder(tileContext, viewInflate$default21, true);
                    break;
                case 32 /* 0x00000020 */:
                    tileViewHolderGroupTileViewHolder = new NotificationConversationHolder(tileContext, viewGroup, true);
                    break;
                case 33 /* 0x00000021 */:
                    View viewInflate$default22 = ViewUtilsKt.inflate2(viewGroup, R.layout.dialog_sheet_header, false, 2);
                    tileViewHolderGroupTileViewHolder = new TextTileViewHolder(tileContext, viewInflate$default22, false);
                    break;
                case 34 /* 0x00000022 */:
                    View viewInflate$default23 = ViewUtilsKt.inflate2(viewGroup, R.layout.calendar_tile_button, false, 2);
                    tileViewHolderGroupTileViewHolder = new IconViewHolder(tileContext, viewInflate$default23, true, false);
                    break;

            // An unhandled view type fails at creation time, with the offending value carried in
            // SwitchCaseException.
            default:
                throw new SwitchCaseException(i);
            }
            // Every handled case assigns the holder before break and default throws, so the
            // variable is always definitely assigned here.
            return tileViewHolderGroupTileViewHolder;
        }
    }

    @Override
    public String toString() {
        return "Vh";
    }

}
