/*
 * Builds and drives the options sheet for one launcher item. The constructor picks rows from the
 * kind of item and its parent, appends the launcher rows, and holds back rows whose option ordinal
 * is 32 to 36 behind a MORE row until that row is tapped. Each row is an OptionItem whose getType
 * layout id picks the view holder in createViewHolder, and ActionViewHolder, SwitchViewHolder and
 * DividerViewHolder bind them. onItemClick handles a tapped row: it logs an analytics event for
 * some options, runs the action against the host's node tree, dialogs, purchases or activities,
 * and then, unless its case returns early, clears pending dialogs and finishes the sheet through
 * callback.
 */
package app.launcher;

import androidx.transition.TransitionManager;

import kotlin.Lazy;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.BuildersKt;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.util.SwitchCaseException;
import dralalio.launcher.widget.WidgetManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class AppOptionsSheet extends ItemAdapterBase<AppOptionsSheet.OptionItem> {
    public final ActionScope host;
    public final LauncherContext callback;
    public final ScreenState screenState;

    public final Context context;
    /**
     * Built at most once, so the MORE row keeps one instance and one id. Case 31 of onItemClick
     * depends on that to find and remove the row with indexOf.
     */
    public final Lazy lazyTopItem;
    public final Lazy settingsItemLazy;

    /**
     * The item the sheet acts on, taken from screenState.source. parent keeps the source itself so
     * that rows can depend on its type, such as a ParentPopUpItem or a NiagaraTileProvider.
     */
    public final DataItem target;
    public final Sortable parent;

    /**
     * Rows held back from the list until MORE is tapped. This list is empty when no joined row has
     * an ordinal from 32 to 36, and in that case no MORE row is shown.
     */
    public final List<OptionItem> expandedItems;

    public AppOptionsSheet(ActionScope host, LauncherContext callback, ScreenState screenState) {
        super(OptionItem.class, null, 2);
        this.host = host;
        this.callback = callback;
        this.screenState = screenState;

        // Assigned before any row is built, because ActionOptionItem and createEditPopUpItem
        // resolve icons and strings through this context.
        context = host.context;

        final class MoreItemLazy extends AbstractLambda implements LazyInitializer {
            @Override
            public Object invoke() {
                // With defaults 1012 the row gets a fresh id, category 2, its icon and title from
                // the resources, no summary, and enabled set to true.
                return new ActionOptionItem(OptionType.MORE, R.drawable.ic_expand_more_24dp, null, R.string.pref_advanced, null, 0, null, 0L, 0, false, 1012);
            }

            public MoreItemLazy() {
                super(0);
            }
        }
        this.lazyTopItem = LazyKt.lazy(new MoreItemLazy());

        // Both fields must be set before the branches below, because addAppActions and the
        // shortcut branch read parent to decide which pop-up rows to add.
        this.target = screenState.source.asItem();
        this.parent = screenState.source;

        final class PurchaseButtonLazy extends AbstractLambda implements LazyInitializer {
            @Override
            public Object invoke() {
                return AppOptionsSheet.this.host.purchases.purchaseButton(true, 5);
            }

            public PurchaseButtonLazy() {
                super(0);
            }
        }
        // Must be assigned before getSettingsItem is called for the pro row further down. The
        // purchase button is only built on that first call.
        this.settingsItemLazy = LazyKt.lazy(new PurchaseButtonLazy());

        List<OptionItem> actionItems;
        // The first group of rows depends on the target's type. Targets of any other type get no
        // action rows, only parent and launcher rows.
        if (target instanceof AppEntry2) {
            actionItems = new ArrayList<>();
            addAppActions(target, actionItems);
        } else if (target instanceof IntentShortcutItem) {
            IntentShortcutItem shortcut = (IntentShortcutItem) target;
            ArrayList<OptionItem> arrayList = new ArrayList<>();
            // A pop-up shortcut gets its own prominent edit row, unless it already sits inside a
            // pop-up parent, where the parent row below covers editing.
            if (shortcut.isPopUp() && !(parent instanceof ParentPopUpItem)) {
                arrayList.add(createEditPopUpItem(OptionType.EDIT_POP_UP_PROMINENT, shortcut));
            }
            // Pinned shortcuts get the full app rows plus app-list rows: one row when the shortcut
            // is already in the app list, two when it is not. Unpinned shortcuts only offer
            // pinning.
            if (shortcut.isPinned()) {
                addAppActions(target, arrayList);
                if (shortcut.isInAppList()) {
                    arrayList.add(createActionItem(OptionType.SHORTCUT_REMOVE_FROM_APP_LIST));
                } else {
                    arrayList.add(createActionItem(OptionType.SHORTCUT_PIN_AND_ADD_TO_APP_LIST));
                    arrayList.add(createActionItem(OptionType.SHORTCUT_REMOVE_FROM_FEEDS));
                }
            } else {
                arrayList.add(createActionItem(OptionType.SHORTCUT_PIN_AND_ADD_TO_FAVORITES));
                arrayList.add(createActionItem(OptionType.SHORTCUT_PIN_AND_ADD_TO_APP_LIST));
            }
            actionItems = arrayList;
        } else if (target instanceof WidgetResizeItem) {
            ArrayList<OptionItem> arrayList = new ArrayList<>();
            if (!(target instanceof WidgetResizeItem)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            arrayList.add(createActionItem(OptionType.WIDGET_RESIZE));
            WidgetManager widgetManager = host.widgetManager;
            WidgetResizeItem widget = (WidgetResizeItem) target;
            int appWidgetId = widget.appWidgetId;
            AppWidgetProviderInfo appWidgetInfo = widgetManager.getAppWidgetManager().getAppWidgetInfo(appWidgetId);
            // A widget id with no provider info gets no reconfigure row. The edit row also needs
            // API 28 or later.
            if (appWidgetInfo != null) {
                // bit 1 of widgetFeatures marks a reconfigurable widget
                boolean reconfigurable = ApiLevels.isAtLeastApi28 && (appWidgetInfo.widgetFeatures & 1) == 1;
                if (reconfigurable) {
                    arrayList.add(createActionItem(OptionType.WIDGET_EDIT));
                }
            }
            // Widgets with flag 128 skip the fill-screen and replace-clock rows. The same flag
            // makes the resize action in onItemClick hand the widget to the FeedViewModel at the
            // top of the pending dialogs.
            if (!widget.hasFlag(128)) {
                arrayList.add(createActionItem(OptionType.WIDGET_FILL_SCREEN));
                arrayList.add(createActionItem(OptionType.WIDGET_REPLACE_CLOCK));
            }
            arrayList.add(createActionItem(OptionType.WIDGET_REPLACE));
            arrayList.add(createActionItem(OptionType.WIDGET_REMOVE));
            actionItems = arrayList;
        } else if (target instanceof PinnableShortcutItem) {
            // Both shortcut kinds share the two pin rows from createPinShortcutItems.
            actionItems = createPinShortcutItems();
        } else if (target instanceof ExtraShortcutItem) {
            actionItems = createPinShortcutItems();
        } else {
            actionItems = EmptyLists.EMPTY;
        }

        List<OptionItem> parentItems;
        if (parent instanceof ParentPopUpItem) {
            ParentPopUpItem popUpParent = (ParentPopUpItem) parent;
            // Gives one row to edit the enclosing pop-up. onItemClick casts parent to
            // ParentPopUpItem for this row type, and this is the only place the type is built.
            parentItems = Collections.singletonList(createEditPopUpItem(OptionType.EDIT_PARENT_POP_UP, popUpParent.parentItem));
        } else if (parent instanceof NiagaraTileProvider) {
            ArrayList<OptionItem> arrayList = new ArrayList<>();
            arrayList.add(new ActionOptionItem(OptionType.NIAGARA_BUTTON_TAP_ACTION, R.drawable.ic_gesture_touch, null, R.string.app_option_fab_tap_action, null, 0, null, 0L, 0, false, 1012));
            arrayList.add(new ActionOptionItem(OptionType.NIAGARA_BUTTON_SWIPE_UP_ACTION, R.drawable.ic_gesture_swipe_up, null, R.string.app_option_fab_swipe_up_action, null, 0, null, 0L, 0, false, 1012));
            arrayList.add(new ActionOptionItem(OptionType.NIAGARA_BUTTON_ICON_TYPE, R.drawable.ic_niagara_outlined, null, R.string.app_option_fab_use_niagara_icon, null, 0, null, 0L, 0, false, 1012));
            parentItems = arrayList;
        } else {
            parentItems = EmptyLists.EMPTY;
        }

        List<OptionItem> launcherItems = new ArrayList<>();

        // Starts the launcher rows with a category 3 row that has a fresh id. The divider added
        // when MORE expands uses the same category.
        launcherItems.add(new OptionItem(OptionType.LAUNCHER_DIVIDER, IdGenerator.nextId(), 3));
        launcherItems.add(createActionItem(OptionType.LAUNCHER_SETTINGS));
        // The pro row only appears when the purchase state is pro. Defaults 940 keep the title and
        // summary passed here, which come from the purchase button, and give a fresh id, category
        // 2 and enabled set to true.
        if (host.purchases.getState().isPro) {
            launcherItems.add(new ActionOptionItem(OptionType.LAUNCHER_PRO_SCREEN, R.drawable.ic_niagara_outlined_with_spark, null, 0, getSettingsItem().title, 0, getSettingsItem().summary, 0L, 0, false, 940));
        }

        // The joined order is target rows, then parent rows, then launcher rows. The filters below
        // keep that order within each part.
        List<OptionItem> joined = CollectionsKt.plus(CollectionsKt.plus(actionItems, parentItems), launcherItems);
        // options with ordinals 32..36 stay hidden behind the MORE item
        ArrayList<OptionItem> expanded = new ArrayList<>();
        // Example: joined ordinals 10, 14, 35, 36 and 38 give the expanded rows 35 and 36. The
        // second pass keeps 10, 14 and 38 and then appends MORE.
        for (OptionItem item : joined) {
            int ordinal = item.optionType.ordinal();
            if (ordinal >= 32 && ordinal < 37) {
                expanded.add(item);
            }
        }
        this.expandedItems = expanded;
        // When nothing is held back, the whole list is shown as it is and no MORE row is created,
        // because lazyTopItem is never read on this path.
        if (this.expandedItems.isEmpty()) {
            items.addAll(joined);
            return;
        }
        ArrayList<OptionItem> visibleItems = new ArrayList<>();
        for (OptionItem item : joined) {
            int ordinal = item.optionType.ordinal();
            // Keeps ordinals below 31 and from 37 up, so a row with ordinal 31 is dropped here as
            // well as the held-back range. MORE is then added once.
            if (ordinal < 31 || ordinal >= 37) {
                visibleItems.add(item);
            }
        }
        visibleItems.add((OptionItem) lazyTopItem.getValue());
        items.addAll(visibleItems);
    }

    /**
     * Runs a stored launcher action through the host's actionDispatcher. Requests with code 11 are
     * stopped for users without premium: a pro-feature dialog is queued instead and nothing is
     * dispatched.
     */
    public final void dispatchAction(ActionRequest request) {
        // action code 11 is only available with the premium state
        if (request.code == 11 && !this.host.purchases.getState().isPremium) {
            PurchaseManager purchases = this.host.purchases;
            purchases.host.dialogManager.enqueueNewDialog(true, false, 0, new ProFeatureAction(purchases));
            return;
        }
        ActionScope host = this.host;
        host.actionDispatcher.dispatch(new PerformActionTask(host, request));
    }

    /**
     * Returns two rows in this order: pin and add to favorites, then pin and add to the app list.
     */
    public final List<OptionItem> createPinShortcutItems() {
        return CollectionsKt.listOf(new OptionItem[]{createActionItem(OptionType.SHORTCUT_PIN_AND_ADD_TO_FAVORITES), createActionItem(OptionType.SHORTCUT_PIN_AND_ADD_TO_APP_LIST)});
    }

    @Override
    public ItemAdapterBase.ViewHolderBase<OptionItem> createViewHolder(View view, int viewType) {
        ItemAdapterBase.BindingViewHolder holder;
        // The view type is the layout id from OptionItem.getType. The secondary details tile and
        // the no-selection-indicator tile both use ActionViewHolder, and any other id throws
        // SwitchCaseException.
        switch (viewType) {
            case R.layout.details_sheet_tile_secondary:
                holder = new ActionViewHolder(view);
                break;
            case R.layout.dialog_sheet_tile_divider:
                holder = new DividerViewHolder(view);
                break;
            case R.layout.dialog_sheet_tile_no_selection_indicator:
                holder = new ActionViewHolder(view);
                break;
            case R.layout.dialog_sheet_tile_switch:
                holder = new SwitchViewHolder(view);
                break;
            default:
                throw new SwitchCaseException(viewType);
        }
        return holder;
    }

    /**
     * Base row. optionType chooses the action and the sort order, id identifies the row across
     * list updates, and category picks the layout through getType.
     */
    public class OptionItem implements SimpleAdapter.SortableItem<OptionItem> {
        public final OptionType optionType;
        public final long id;
        public final int category;

        public OptionItem(OptionType optionType, long id, int category) {
            this.optionType = optionType;
            this.id = id;
            this.category = category;
        }

        @Override
        public boolean isSameItem(OptionItem obj) {
            // Identity rests on the id alone, so two rows of the same type built with fresh ids
            // from IdGenerator.nextId count as different rows.
            return id == ((OptionItem) obj).id;
        }

        @Override
        public boolean isContentSame(OptionItem obj) {
            return false;
        }

        @Override
        public int compareTo(OptionItem obj) {
            // Orders rows by the declaration order of OptionType, which gives the same ordinals
            // that onItemClick and createActionItem switch on.
            int result = optionType.compareTo(((OptionItem) obj).optionType);
            return result == 0 ? 0 : result;
        }

        /**
         * Maps the row category to its layout through ActionTypes.ordinal. A kind outside 0..3
         * throws.
         */
        @Override
        public int getType() {
            int kind = ActionTypes.ordinal(category);
            if (kind == 0) {
                return R.layout.dialog_sheet_tile_switch;
            }
            if (kind == 1) {
                return R.layout.dialog_sheet_tile_no_selection_indicator;
            }
            if (kind == 2) {
                return R.layout.dialog_sheet_tile_divider;
            }
            if (kind == 3) {
                return R.layout.details_sheet_tile_secondary;
            }
            throw new NoWhenBranchMatchedException();
        }

        public void onClick(RecyclerView.ViewHolder holder, View view) {
        }

        /**
         * Base rows never react to taps. onItemClick does nothing unless isEnabled is true, and
         * only ActionOptionItem can report that.
         */
        public boolean isEnabled() {
            return false;
        }
    }

    /**
     * Only the two pop-up edit types and the parent pop-up type are accepted. Any other type fails
     * the requirement with IllegalArgumentException.
     */
    public final OptionItem createEditPopUpItem(OptionType optionType, DataItem item) {
        List<OptionType> list = CollectionsKt.listOf(new OptionType[]{OptionType.EDIT_POP_UP_PROMINENT, OptionType.EDIT_POP_UP_EXPANDED, OptionType.EDIT_PARENT_POP_UP});
        if (!list.contains(optionType)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // The title is the pop-up edit string formatted with the item's own title. Defaults 1004
        // keep this title while setting titleRes to 0, and give a fresh id, category 2, no summary
        // and enabled set to true.
        String title = context.getString(R.string.pop_up_edit, item.getTitle());
        return new ActionOptionItem(optionType, R.drawable.ic_pop_up, null, 0, title, 0, null, 0L, 0, false, 1004);
    }

    // cases are OptionType ordinals
    public final OptionItem createActionItem(OptionType optionType) {
        // Only the ordinals listed here have rows. Some pairs share a row layout under different
        // types, such as 7 and 23, 12 and 36, 16 and 34, and 22 and 26; the type passed in still
        // decides the action.
        switch (optionType.ordinal()) {
            case 1:
                return new ActionOptionItem(optionType, R.drawable.ic_get_app_24dp, null, R.string.app_options_install, null, 0, null, 0L, 0, false, 1012);
            case 4:
                // Rows with a summary use defaults 980, which leave bit 32 clear so that
                // summaryRes is resolved to text. The 1012 rows set bit 32, so their summary is
                // always null.
                return new ActionOptionItem(optionType, R.drawable.ic_block_white_24dp, null, R.string.app_options_suggestion_remove, null, R.string.app_options_suggestion_remove_summary, null, 0L, 0, false, 980);
            case 5:
                return new ActionOptionItem(optionType, R.drawable.ic_done_24dp, null, R.string.app_options_suggestions_add, null, R.string.app_options_suggestions_add_summary_v2, null, 0L, 0, false, 980);
            case 6:
                return new ActionOptionItem(optionType, R.drawable.ic_visibility_24dp, null, R.string.app_options_blacklist_remove, null, R.string.app_options_shortcut_add, null, 0L, 0, false, 980);
            case 7:
            case 23:
                return new ActionOptionItem(optionType, R.drawable.ic_star, null, R.string.app_options_favorite, null, 0, null, 0L, 0, false, 1012);
            case 8:
                return new ActionOptionItem(optionType, R.drawable.ic_star, null, R.string.app_options_edit_favorites, null, 0, null, 0L, 0, false, 1012);
            case 9:
                return new ActionOptionItem(optionType, R.drawable.ic_star, null, R.string.app_options_favorite, null, R.string.app_options_favorite_from_blacklist_summary, null, 0L, 0, false, 980);
            case 10:
                return new ActionOptionItem(optionType, R.drawable.ic_info_24dp, null, R.string.app_options_info, null, 0, null, 0L, 0, false, 1012);
            case 11:
                return new ActionOptionItem(optionType, R.drawable.ic_hourglass_24dp, null, R.string.app_options_show_usage_stats, null, 0, null, 0L, 0, false, 1012);
            case 12:
            case 36:
                return new ActionOptionItem(optionType, R.drawable.ic_eye_crossed_24dp, null, R.string.app_options_app_list_blacklist_add, null, 0, null, 0L, 0, false, 1012);
            case 14:
                return new ActionOptionItem(optionType, R.drawable.ic_delete_24dp, null, R.string.app_options_uninstall, null, 0, null, 0L, 0, false, 1012);
            case 15:
                return new ActionOptionItem(optionType, R.drawable.ic_clear_24dp, null, R.string.app_options_remove, null, 0, null, 0L, 0, false, 1012);
            case 16:
            case 34:
                return new ActionOptionItem(optionType, R.drawable.ic_music_note_24dp, null, R.string.app_options_music, null, 0, null, 0L, 0, false, 1012);
            case 17:
                return new ActionOptionItem(optionType, R.drawable.ic_crop_24dp, null, R.string.app_options_widget_resize, null, 0, null, 0L, 0, false, 1012);
            case 18:
                return new ActionOptionItem(optionType, R.drawable.ic_edit_24dp, null, R.string.pref_custom_widget_reconfigure, null, 0, null, 0L, 0, false, 1012);
            case 19:
                return new ActionOptionItem(optionType, R.drawable.ic_autorenew_24dp, null, R.string.widget_replace_clock, null, 0, null, 0L, 0, false, 1012);
            case 20:
                return new ActionOptionItem(optionType, R.drawable.ic_double_arrow_horizontal_24dp, null, R.string.app_options_widget_fill_screen, null, 0, null, 0L, 0, false, 1012);
            case 21:
                return new ActionOptionItem(optionType, R.drawable.ic_widget_24dp, null, R.string.pref_custom_widget_replace, null, 0, null, 0L, 0, false, 1012);
            case 22:
            case 26:
                return new ActionOptionItem(optionType, R.drawable.ic_delete_24dp, null, R.string.app_options_remove, null, 0, null, 0L, 0, false, 1012);
            case 24:
                return new ActionOptionItem(optionType, R.drawable.ic_alphabet_24dp, null, R.string.app_options_shortcut_add, null, 0, null, 0L, 0, false, 1012);
            case 25:
                return new ActionOptionItem(optionType, R.drawable.ic_delete_24dp, null, R.string.app_options_app_list_blacklist_add_shortcut, null, 0, null, 0L, 0, false, 1012);
            case 27:
                return new ActionOptionItem(optionType, R.drawable.ic_unfold_more_24dp, null, R.string.pref_move_home_widget, null, 0, null, 0L, 0, false, 1012);
            case 35:
                return new ActionOptionItem(optionType, R.drawable.ic_brush_24dp, null, R.string.app_options_edit_icon_or_name, null, 0, null, 0L, 0, false, 1012);
            case 38:
                return new ActionOptionItem(optionType, R.drawable.settings_gear, null, R.string.pref_title, null, 0, null, 0L, 0, false, 1012);
            // Ordinals without a case, such as 0, 2, 3, 13, 28 to 33, 37 and 39, throw here, so
            // callers must pass only the types listed above.
            default:
                throw new SwitchCaseException(optionType);
        }
    }

    /**
     * Appends the rows for an app or a pinned shortcut to list in display order. It uses the
     * screen type and the item's membership in the favorites, app-list blacklist, suggestion
     * blacklist, suggestions and media lists of host.tree.
     */
    public final void addAppActions(DataItem item, List<OptionItem> list) {
        // A non-removable item gets only the install and remove rows, and none of the membership
        // checks run.
        if (!item.isRemovable()) {
            list.add(createActionItem(OptionType.INSTALL));
            list.add(createActionItem(OptionType.REMOVE_UNINSTALLED));
            return;
        }
        ItemType screenType = screenState.type;
        NodeTree tree = host.tree;
        // Example: take a non-system app on the home screen that is in no list, has a usage intent
        // and has no flags. It gets app info, uninstall, edit icon or name, the expanded blacklist
        // add row, usage stats, favorites add, the expanded pop-up edit row unless parent is a
        // pop-up, and the media row of the expanded type unchecked.
        final boolean isHome = screenType == ItemType.HOME;
        final boolean inFavorites = CollectionsKt.contains(tree.favorites.entries, item);
        final boolean inBlacklist = CollectionsKt.contains(tree.appListBlacklist.entries, item);
        final boolean inSuggestionBlacklist = CollectionsKt.contains(tree.suggestionBlacklist.entries, item);
        final boolean isApp = item instanceof AppEntry2;
        final boolean isSystemApp = isApp && ((AppEntry2) item).isSystemApp;
        final boolean isEditFeed = screenType == ItemType.EDIT_FEED;

        if (isApp) {
            list.add(createActionItem(OptionType.APP_INFO));
            if (isSystemApp) {
                // For system apps, an explanation row replaces the uninstall row. Defaults 222
                // leave no icon or title, resolve the summary from summaryRes, and keep category 4
                // and enabled set to false, so the row ignores taps.
                list.add(new ActionOptionItem(OptionType.NO_UNINSTALL, 0, null, 0, null, R.string.app_options_system_app_explanation, null, 0L, 4, false, 222));
            } else {
                list.add(createActionItem(OptionType.UNINSTALL));
            }
            AppEntry2 app = (AppEntry2) item;
            // Flag 0x4000 adds a calendar tip row, built like the system-app row with the same 222
            // defaults.
            if ((app.flags & 0x4000L) == 16384L) {
                list.add(new ActionOptionItem(OptionType.CALENDAR_LAUNCH_TIP, 0, null, 0, null, R.string.pref_calendar_agenda_launch_tip_long, null, 0L, 4, false, 222));
            }
        }
        // On the feed editor screen only the rows above are offered, and all editing, list and
        // media rows are skipped.
        if (isEditFeed) {
            return;
        }
        list.add(createActionItem(OptionType.EDIT_ICON_OR_NAME));
        // Apps get exactly one blacklist row: remove when the app is already blacklisted,
        // otherwise add, with the expanded variant on the home screen.
        if (isApp) {
            if (inBlacklist) {
                list.add(createActionItem(OptionType.BLACKLIST_REMOVE));
            } else if (!isHome) {
                list.add(createActionItem(OptionType.BLACKLIST_ADD));
            } else {
                list.add(createActionItem(OptionType.EXPANDED_BLACKLIST_ADD));
            }
        }
        // usageSettingsIntent is a lazy value, so reading it here may build the intent. A null
        // intent means no usage row.
        if (isApp && (Intent) ((AppEntry2) item).usageSettingsIntent.getValue() != null) {
            list.add(createActionItem(OptionType.USAGE_STATS));
        }
        // An item in the suggestion blacklist gets the row that allows it again. Otherwise the
        // remove row appears only on the home screen, for a suggested item that is not a favorite.
        if (inSuggestionBlacklist) {
            list.add(createActionItem(OptionType.SUGGESTIONS_ADD));
        } else if (isHome && !inFavorites && CollectionsKt.contains(host.tree.suggestions.entries, item)) {
            list.add(createActionItem(OptionType.SUGGESTIONS_REMOVE));
        }
        // The favorites rows exclude each other: edit for a favorite, a blacklist-aware add for a
        // blacklisted item, and the plain add for anything else.
        if (inFavorites) {
            list.add(createActionItem(OptionType.FAVORITES_EDIT));
        } else if (inBlacklist) {
            list.add(createActionItem(OptionType.FAVORITES_ADD_FROM_BLACKLIST));
        } else {
            list.add(createActionItem(OptionType.FAVORITES_ADD));
        }
        // Skipped for pop-up shortcuts and inside pop-up parents, where the constructor already
        // adds the prominent or the parent edit row.
        if ((!(item instanceof IntentShortcutItem) || !((IntentShortcutItem) item).isPopUp()) && !(parent instanceof ParentPopUpItem)) {
            list.add(createEditPopUpItem(OptionType.EDIT_POP_UP_EXPANDED, item));
        }
        // Media counts as on only when the item is in the media list and the user has premium.
        // Without premium, a listed item shows unchecked.
        final boolean mediaEnabled = CollectionsKt.contains(tree.media.entries, item) && host.purchases.getState().isPremium;
        long flags = isApp ? ((AppEntry2) item).flags : 0L;

        // Example: a non-premium app with flag 0x10 set gets the collapsed type unchecked, and a
        // premium app in the media list gets it checked. All other items get the expanded type
        // unchecked.
        if (mediaEnabled || (flags & 0x10L) == 16L) {
            list.add(createMediaItem(OptionType.MEDIA_COLLAPSED, mediaEnabled));
        } else {
            list.add(createMediaItem(OptionType.MEDIA_EXPANDED, false));
        }
    }

    /**
     * Builds the media switch row. Only ordinals 16 and 34 are accepted, and anything else throws
     * SwitchCaseException.
     */
    public final ToggleItem createMediaItem(OptionType optionType, boolean checked) {
        int ordinal = optionType.ordinal();
        if (ordinal != 16 && ordinal != 34) {
            throw new SwitchCaseException(optionType);
        }
        long id = IdGenerator.nextId();
        Drawable drawable = IconResolver.Impl.getIcon(context, R.drawable.ic_music_note_24dp);
        CharSequence title = context.getText(R.string.app_options_music);
        CharSequence summary = context.getText(R.string.app_options_music_summary);
        // Uses category 1 and a fresh id. ToggleItem passes defaults 554, which keep this
        // drawable, title, summary, id and category and make the row react to taps.
        return new ToggleItem(optionType, id, 1, drawable, title, summary, checked);
    }

    /**
     * Handles a tap on a row of the sheet. The holder decides the path: a SwitchViewHolder toggles
     * media, and any other holder runs the action for the row's option ordinal.
     */
    public static final void onItemClick(AppOptionsSheet appOptionsSheet, OptionItem optionItem, Object holder, View view) {
        // Disabled rows, including every plain OptionItem such as dividers, do nothing and leave
        // the sheet open.
        if (optionItem.isEnabled()) {
            Boolean launched = null;
            boolean success = true;
            if (holder instanceof SwitchViewHolder) {
                // The switch has not toggled yet, so checked is the state it will have after the
                // tap.
                boolean checked = !((SwitchViewHolder) holder).switchView.isChecked();
                int ordinal = optionItem.optionType.ordinal();
                if (ordinal != 16 && ordinal != 34) {
                    throw new SwitchCaseException(optionItem.optionType);
                }
                // Without premium, the purchase screen opens, the switch is left as it is and the
                // media list is untouched. The sheet still closes below.
                if (!appOptionsSheet.host.purchases.getState().isPremium) {
                    appOptionsSheet.host.purchases.openPurchaseScreen(null, 1);
                    success = false;
                } else if (checked) {
                    appOptionsSheet.host.tree.media.add(appOptionsSheet.target);
                } else {
                    appOptionsSheet.host.tree.media.remove(appOptionsSheet.target);
                }
                // The switch view is toggled only when the media list was changed.
                if (success) {
                    optionItem.onClick((RecyclerView.ViewHolder) holder, view);
                }
            } else {
                String eventName;
                AnalyticsManager analytics = appOptionsSheet.host.analytics;
                // Maps ordinals to analytics event names, and ordinals without an event log
                // nothing. Logging comes before the action, so an event is logged even when the
                // action later fails.
                switch (optionItem.optionType.ordinal()) {
                    case 4:
                        eventName = "details_mu_bl_add";
                        break;
                    case 5:
                        eventName = "details_mu_bl_remove";
                        break;
                    case 6:
                        eventName = "details_blacklist_remove";
                        break;
                    case 7:
                    case 9:
                        eventName = "details_favorites_add";
                        break;
                    case 11:
                        eventName = "details_usage_stats";
                        break;
                    case 12:
                        eventName = "details_blacklist_add";
                        break;
                    case 14:
                        eventName = "details_uninstall";
                        break;
                    case 16:
                    case 34:
                        eventName = "details_media_expanded";
                        break;
                    case 23:
                    case 24:
                        eventName = "details_shortcut_add";
                        break;
                    default:
                        eventName = null;
                        break;
                }
                if (eventName != null) {
                    AnalyticsManager.logEvent(analytics, eventName, null, 2);
                }
                switch (optionItem.optionType.ordinal()) {
                    // Opens the store page for the target's package. It uses the tapped view's
                    // screen rect as the source bounds, and activity options from the view or,
                    // when those are null, the defaults.
                    case 1: {
                        Intent intent = IntentUtils.createPlayStoreIntent(appOptionsSheet.context, appOptionsSheet.target.getHost().packageName);
                        Context context = appOptionsSheet.context;
                        LaunchFlags.apply(intent, false, 1);
                        intent.setSourceBounds(view == null ? null : ViewUtilsKt.getScreenRect(view));
                        ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
                        Bundle bundle = optionsHelper.makeOptions(view);
                        Bundle bundleToUse = bundle == null ? optionsHelper.makeDefaultOptions(context) : bundle;
                        try {
                            context.startActivity(intent, bundleToUse);
                        } catch (ActivityNotFoundException e) {
                            ToastHelper.show(context, R.string.error_app_not_available, context, 0);
                        } catch (Exception e) {
                            ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null);
                        }
                        break;
                    }
                    case 2:
                    case 3:
                    case 33: {
                        // The parent pop-up row edits the enclosing item. The two other pop-up
                        // rows edit the item returned by parent.asItem, the same call that gave
                        // target.
                        DataItem item = optionItem.optionType == OptionType.EDIT_PARENT_POP_UP
                                ? ((ParentPopUpItem) appOptionsSheet.parent).parentItem
                                : appOptionsSheet.parent.asItem();
                        // The edit runs in a coroutine launched on host. This method does not wait
                        // for it and goes on to close the sheet below.
                        BuildersKt.launch(appOptionsSheet.host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendEmitter(appOptionsSheet, item, null));
                        break;
                    }
                    case 4:
                        appOptionsSheet.host.tree.suggestionBlacklist.add(appOptionsSheet.target);
                        break;
                    case 5:
                        appOptionsSheet.host.tree.suggestionBlacklist.remove(appOptionsSheet.target);
                        break;
                    case 6:
                        appOptionsSheet.host.tree.appListBlacklist.remove(appOptionsSheet.target);
                        break;
                    case 7:
                    case 9:
                        // Adds the target to favorites first, so EditFavoritesSuspend is launched
                        // only after the entry is in the list.
                        appOptionsSheet.host.tree.favorites.add(appOptionsSheet.target);
                        BuildersKt.launch(appOptionsSheet.host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditFavoritesSuspend(appOptionsSheet, null));
                        break;
                    case 8:
                        BuildersKt.launch(appOptionsSheet.host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenFavoritesEditorTask(appOptionsSheet, null));
                        break;
                    case 10:
                        appOptionsSheet.target.showAppInfo(appOptionsSheet.host, ViewUtilsKt.getScreenRect(view), ActivityOptionsHelper.INSTANCE.makeOptions(view));
                        break;
                    // Usage stats needs an app target, and any other target fails the requirement.
                    case 11: {
                        DataItem item = appOptionsSheet.target;
                        if (!(item instanceof AppEntry2)) {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                        AppEntry2 app = (AppEntry2) item;
                        Intent intent = (Intent) app.usageSettingsIntent.getValue();
                        if (intent != null) {
                            Context context = app.context;
                            IntentUtils.addLaunchFlags(intent, false);
                            ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
                            Bundle bundle = optionsHelper.makeOptions(view);
                            Bundle bundleToUse = bundle == null ? optionsHelper.makeDefaultOptions(context) : bundle;
                            try {
                                context.startActivity(intent, bundleToUse);
                            } catch (ActivityNotFoundException e) {
                                ToastHelper.show(context, R.string.error_app_not_available, context, 0);
                                success = false;
                            } catch (Exception e) {
                                ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null);
                                success = false;
                            }
                            // launched stays null only when no usage intent exists, and that case
                            // shows a generic error toast. A failed launch has already shown its
                            // own message.
                            launched = success;
                        }
                        if (launched == null) {
                            Context context = app.context;
                            ToastHelper.show(context, R.string.error_unknown, context, 0);
                        }
                        break;
                    }
                    // Blacklisting goes through a BlacklistAddAction dialog, built for the target
                    // and queued on dialogManager.
                    case 12:
                    case 36: {
                        ActionScope host = appOptionsSheet.host;
                        DataItem item = appOptionsSheet.target;
                        host.dialogManager.enqueueNewDialog(true, false, 0, new BlacklistAddAction(item, host));
                        break;
                    }
                    // Uninstall and the app-list removal both call the target's own remove with
                    // host.
                    case 14:
                    case 26:
                        appOptionsSheet.target.remove(appOptionsSheet.host);
                        break;
                    // Keys the package by its name and by the user's serial number from
                    // themeProvider.
                    case 15: {
                        ActivityTarget componentKey = appOptionsSheet.target.getHost();
                        String packageName = componentKey.packageName;
                        long serialNumber = appOptionsSheet.host.themeProvider.getSerialNumber(componentKey.user);
                        ShortcutPackageUser packageUserKey = new ShortcutPackageUser(packageName, serialNumber);
                        ActionScope host = appOptionsSheet.host;
                        List<ShortcutPackageUser> keys = Collections.singletonList(packageUserKey);
                        new PackageRemovalJob(host, keys, 1);
                        break;
                    }
                    case 17: {
                        DataItem item = appOptionsSheet.target;
                        if (!(item instanceof WidgetResizeItem)) {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                        // Widgets with flag 128 are handed to the FeedViewModel at the top of the
                        // pending dialogs, and the sheet finishes without clearing that queue.
                        // Other widgets open the resize dialog and keep the sheet open.
                        if (((WidgetResizeItem) item).hasFlag(128)) {
                            BaseDialog topDialog = appOptionsSheet.host.dialogManager.getPendingDialogs().peek();
                            if (!(topDialog instanceof FeedViewModel)) {
                                throw new IllegalArgumentException("Failed requirement.".toString());
                            }
                            ((FeedViewModel) topDialog).setWidget((WidgetResizeItem) appOptionsSheet.target);
                            appOptionsSheet.callback.finish();
                            return;
                        }
                        appOptionsSheet.host.dialogManager.showDialog(new WidgetResizeDialog(), false, 0);
                        return;
                    }
                    case 18: {
                        if (!(appOptionsSheet.target instanceof WidgetResizeItem)) {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                        BuildersKt.launch(appOptionsSheet.host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WidgetLoadContinuation(appOptionsSheet, null));
                        break;
                    }
                    case 19: {
                        ActionScope launcherState = appOptionsSheet.host;
                        // Passes the current swap-clock preference, false when unset, to the clock
                        // dialog and keeps the sheet open.
                        boolean swapClock = launcherState.preferences.getBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false);
                        launcherState.dialogManager.enqueueNewDialog(true, false, 0, new ClockWidgetDialogAction(swapClock, launcherState));
                        return;
                    }
                    case 20: {
                        ActionScope launcherState = appOptionsSheet.host;
                        WidgetResizeItem widget = (WidgetResizeItem) appOptionsSheet.target;
                        // Alignment mode 1 counts as filling the screen. The dialog receives that
                        // state together with the widget.
                        boolean fillScreen = widget.alignmentMode == 1;
                        launcherState.dialogManager.enqueueNewDialog(true, false, 0, new WidgetFillDialog(fillScreen, widget));
                        return;
                    }
                    case 21:
                        BuildersKt.launch(appOptionsSheet.host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WidgetReplaceContinuation(appOptionsSheet, null));
                        break;
                    case 22:
                        appOptionsSheet.target.remove(appOptionsSheet.host);
                        break;
                    case 23:
                        appOptionsSheet.host.shortcutPinner.pin(new AppOptionsSheetInitializer(appOptionsSheet));
                        break;
                    case 24:
                    case 25:
                        appOptionsSheet.host.shortcutPinner.pin(new PinShortcutRequest(appOptionsSheet, optionItem));
                        break;
                    case 27:
                        appOptionsSheet.host.dialogManager.showDialog(new WidgetResizeDialog(), false, 0);
                        return;
                    case 28:
                        // Both button actions go through dispatchAction, so the premium check on
                        // code 11 applies to them.
                        appOptionsSheet.dispatchAction(appOptionsSheet.host.tree.fabTapAction);
                        break;
                    case 29:
                        appOptionsSheet.dispatchAction(appOptionsSheet.host.tree.fabSwipeUpAction);
                        break;
                    case 30: {
                        // FAB_ICON_TYPE defaults to 1, and the flag passed to the dialog is true
                        // only for the value 2.
                        boolean useNiagaraIcon = appOptionsSheet.host.preferences.getInt("dralalio.launcher.key.FAB_ICON_TYPE", 1) == 2;
                        appOptionsSheet.host.dialogManager.enqueueNewDialog(true, false, 0, new FabIconDialogAction(appOptionsSheet, useNiagaraIcon));
                        return;
                    }
                    case 31: {
                        // shows the hidden options and removes the MORE item
                        TransitionManager.beginDelayedTransition(appOptionsSheet.callback.contentView, null);
                        SortedItemList items = appOptionsSheet.items;
                        // Adds a category 3 divider with a fresh id, then the rows held in
                        // expandedItems. The delayed transition started above animates these
                        // changes in contentView.
                        items.add(appOptionsSheet.new OptionItem(OptionType.EXPANDED_DIVIDER, IdGenerator.nextId(), 3));
                        items.addAll(appOptionsSheet.expandedItems);
                        OptionItem moreItem = (OptionItem) appOptionsSheet.lazyTopItem.getValue();
                        // Looks MORE up by its lazily built instance. An index of -1 means the row
                        // is no longer in the list and there is nothing to remove.
                        int index = items.indexOf(moreItem);
                        if (index == -1) {
                            return;
                        }
                        // The removal tells the adapter which position left.
                        items.removeItemAt(index);
                        return;
                    }
                    case 35:
                        appOptionsSheet.host.dialogManager.enqueueNewDialog(true, false, 0, new EditIconDialogAction(appOptionsSheet));
                        return;
                    case 38:
                        // Opens the launcher settings activity from the tapped view, and the sheet
                        // then closes below.
                        SettingsActivity.Companion.start(appOptionsSheet.host.context, view);
                        break;
                    case 39:
                        // Delegates to the click handler of the same purchase button the pro row
                        // was built from.
                        appOptionsSheet.getSettingsItem().clickHandler.onClick(view);
                        break;
                    default:
                        throw new SwitchCaseException(optionItem.optionType);
                }
            }

            // Reached after every case that breaks. Cases that return above skip both steps and
            // leave the sheet and its queued dialogs as they are.
            appOptionsSheet.host.dialogManager.getPendingDialogs().clear();
            appOptionsSheet.callback.finish();
        }
    }

    /**
     * Clears any running animation on the recycled row, so it does not carry over to the next item
     * bound to that view.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((ItemAdapterBase.ViewHolderBase) holder).itemView.clearAnimation();
    }

    /**
     * Returns the lazily built purchase button. The first call runs purchaseButton(true, 5), and
     * later calls return that same object.
     */
    public final PurchaseManager.PurchaseButton getSettingsItem() {
        return (PurchaseManager.PurchaseButton) this.settingsItemLazy.getValue();
    }

    /**
     * A row with an icon, a title, an optional summary and an enabled flag. It resolves resources
     * through the enclosing sheet's context, so it can only be built from within an
     * AppOptionsSheet.
     */
    public class ActionOptionItem extends AppOptionsSheet.OptionItem {
        public final Drawable icon;

        public final CharSequence title;
        public final CharSequence summary;
        public boolean enabled;

        // each set bit in defaults replaces the matching argument with its default value
        public ActionOptionItem(OptionType optionType, int iconRes, Drawable drawable, int titleRes, CharSequence title, int summaryRes,
                                CharSequence summary, long id, int category, boolean enabled, int defaults) {
            // Example with defaults 1012: bits 4, 16, 32, 64, 128, 256 and 512 are set. So id
            // comes from IdGenerator.nextId, category is 2, the drawable and title come from
            // iconRes and titleRes, summaryRes is ignored so the summary is null, and enabled is
            // true.
            super(optionType, (defaults & 128) != 0 ? IdGenerator.nextId() : id, (defaults & 256) != 0 ? 2 : category);
            int summaryResId = 0;
            if ((defaults & 2) != 0) {
                iconRes = 0;
            }
            if ((defaults & 4) != 0) {
                drawable = iconRes != 0 ? IconResolver.Impl.getIcon(context, iconRes) : null;
            }

            if ((defaults & 8) != 0) {
                titleRes = 0;
            }
            if ((defaults & 16) != 0) {
                title = titleRes != 0 ? context.getString(titleRes) : null;
            }
            // summaryRes is used only when bit 32 is clear, and it is turned into text only when
            // bit 64 is set. With bit 64 clear, the summary that was passed in is kept.
            if ((defaults & 32) == 0) {
                summaryResId = summaryRes;
            }
            summary = (defaults & 64) != 0 ? summaryResId != 0 ? context.getString(summaryResId) : null : summary;
            if ((defaults & 512) != 0) {
                enabled = true;
            }
            this.title = title;
            this.summary = summary;
            this.enabled = enabled;
            // A non-null drawable is wrapped in DimmedIcon with factor 0.6666667, and a row
            // without a drawable keeps a null icon.
            this.icon = drawable != null ? new DimmedIcon(drawable, 0.6666667f) : null;
        }

        @Override
        public final boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * A switch row whose checked value is fixed at construction and read by SwitchViewHolder when
     * binding.
     */
    public final class ToggleItem extends ActionOptionItem {
        public final boolean checked;

        public ToggleItem(OptionType optionType, long id, int category, Drawable drawable, CharSequence title, CharSequence summary, boolean checked) {
            // Defaults 554 set bits 2, 8, 32 and 512. No resource ids are used, the given
            // drawable, title, summary, id and category are kept, and enabled becomes true.
            super(optionType, 0, drawable, 0, title, 0, summary, id, category, false, 554);
            this.checked = checked;
        }

        /**
         * Flips the switch view only. onItemClick calls this after updating tree.media, and it
         * calls it only on the switch path, where the holder is a SwitchViewHolder.
         */
        @Override
        public void onClick(RecyclerView.ViewHolder holder, View view) {
            ((SwitchViewHolder) holder).switchView.toggle();
        }
    }

    public class ActionViewHolder extends ItemAdapterBase<OptionItem>.BindingViewHolder<AppOptionsSheet.ActionOptionItem> {
        public final ImageView icon;
        public final TextView titleView;
        public final TextView summaryView;

        /**
         * Each view is looked up by id and may be absent from a given layout, so every use below
         * checks for null. The click listener is bound once per holder.
         */
        public ActionViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon_image_view);
            titleView = view.findViewById(R.id.header_text_view);
            summaryView = view.findViewById(R.id.secondary_text_view);
            AppOptionsSheet.this.bindClickListener(this, view, new ActionClickListener(AppOptionsSheet.this, this));

            if (icon != null) {
                icon.setVisibility(0);
            }
        }

        // Appended (h1): the binding holder's entry point binds the row as bindItem does.
        @Override
        public void onBind(ActionOptionItem item) {
            bindItem(item);
        }

        /**
         * Sets the icon and the title as given, even when they are null.
         */
        public void bindItem(ActionOptionItem item) {
            ImageView imageView = icon;
            if (imageView != null) {
                imageView.setImageDrawable(item.icon);
            }

            TextView textView = titleView;
            if (textView != null) {
                textView.setText(item.title);
            }

            TextView textView2 = summaryView;
            if (textView2 != null) {
                CharSequence charSequence = item.summary;
                // A null or empty summary hides the summary view with GONE. Otherwise the view is
                // shown with VISIBLE and its text is set.
                boolean hasSummary = charSequence != null && charSequence.length() != 0;
                int visibility = !hasSummary ? 8 : 0;
                textView2.setVisibility(visibility);
                if (hasSummary) {
                    textView2.setText(charSequence);
                }
            }
        }
    }

    /**
     * Holder for divider rows. It binds nothing, and its clicks go to a DividerClickListener.
     */
    public final class DividerViewHolder extends ItemAdapterBase<OptionItem>.BindingViewHolder<OptionItem> {
        public DividerViewHolder(View view) {
            super(view);
            AppOptionsSheet.this.bindClickListener(this, view, new DividerClickListener(AppOptionsSheet.this, this));
        }

        @Override
        public void bindItem(OptionItem item) {
        }

        // Appended (h1): a divider binds nothing, as bindItem.
        @Override
        public void onBind(OptionItem item) {
            bindItem(item);
        }
    }

    public final class SwitchViewHolder extends ActionViewHolder {
        public final SwitchCompat switchView;

        public SwitchViewHolder(View view) {
            super(view);
            // Looks up the compound button in the same row view, after the ActionViewHolder views
            // are found.
            switchView = view.findViewById(R.id.compound_button);
        }

        @Override
        public void bindItem(ActionOptionItem item) {
            super.bindItem(item);
            // Binds the text first and then the checked state, which assumes that every row with
            // this layout is a ToggleItem.
            switchView.setChecked(((ToggleItem) item).checked);
        }
    }
}
