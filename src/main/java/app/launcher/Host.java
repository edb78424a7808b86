/*
 * Runs an app-selection page that accepts only host configs of type 10 or 11 and adds a widget
 * action and a browser suggestion group. The constructor builds a browsers header and two widget
 * slots, a select slot and a replace slot. addExtraItems reads the first selected item and stores
 * its widget in selectedWidget, which both slot listeners read later. A shortcut chosen without an
 * active purchase queues the purchase dialog instead of the default result handling. Ranking
 * always yields four fixed quick actions.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlin.collections.CollectionsKt;

import kotlin.collections.SetsKt;

import kotlinx.coroutines.BuildersKt;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.Pair;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Host extends AppSelectionAdapter {
    /**
     * Header of the group returned by suggestionsFor; built once in the constructor.
     */
    public final OptionItem browsersOption;

    public final DrawableSlot selectWidgetOption;

    /**
     * Set on every addExtraItems call and read by both slot listeners, so a click acts on the
     * widget of the most recent selection.
     */
    public WidgetPreviewSize selectedWidget;

    public final DrawableSlot replaceWidgetOption;

    /** The scope the page was opened in. */
    private final ActionScope viewModel;

    /** The launcher's widgets, whose slots hold the widget a selected item shows. */
    private dralalio.launcher.widget.WidgetManager getWidgetManager() {
        return viewModel.widgetManager;
    }

    public Host(final ActionScope viewModel,
                final Feed hostConfig) {
        // The last argument is true only when the config has a nonzero parent id.
        super(viewModel, hostConfig, false, true, 2, ShortcutsHeaderKt.getParentId(hostConfig) != 0);
        this.viewModel = viewModel;

        final Context context = this.getContext();
        final Drawable selectWidgetIcon = ContextCompat.getDrawable(context, R.drawable.ic_widget_small_24dp);
        final String selectWidgetLabel = this.getContext().getString(R.string.app_options_select_widget);
        // The same item backs both the select and the replace slot.
        final OptionItem selectWidgetItem = new OptionItem(selectWidgetIcon, selectWidgetLabel, 0L, null, 0, 28);

        this.browsersOption = new OptionItem(ContextCompat.getDrawable(this.getContext(),
                R.drawable.ic_globe), this.getContext().getString(R.string.category_browsers), 0L, null, 0, 28);

        // Without an active purchase the prompt is shown; otherwise the selected widget is opened or one is picked.
        class SelectListener extends AbstractLambda implements ClickListener {

            @Override
            public Object apply(final Object action, final Object view, final Object item, final Object args) {
                if (!viewModel.dialogHelper.getState().getProUnlocked()) {
                    new PurchasePrompt().show();
                } else {
                    final Host host = Host.this;
                    final WidgetPreviewSize selectedWidget = host.selectedWidget;
                    if (selectedWidget != null) {
                        WidgetPreviewItem.Companion.open(viewModel, selectedWidget, false);
                    } else {
                        // With no widget selected, a coroutine on the adapter's scope runs
                        // ResumeAction with the scope and this host.
                        BuildersKt.launch(host.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeAction(viewModel, host, null));
                    }
                }
                return Unit.INSTANCE;
            }

            SelectListener() {
                // The 4 passed up matches the four arguments apply receives.
                super(4);
            }

        }

        final SelectListener selectListener = new SelectListener();
        this.selectWidgetOption = new DrawableSlot(viewModel, R.string.app_options_select_widget, null,
                R.drawable.ic_widget_24dp, null, selectListener, selectWidgetItem, 0, 148);

        class ReplaceListener2 extends AbstractLambda implements ClickListener {

            @Override
            public Object apply(final Object action, final Object view, final Object item, final Object args) {
                // Unlike the select slot, this opens the widget without checking for a purchase
                // and does nothing when none is selected.
                final WidgetPreviewSize selectedWidget = Host.this.selectedWidget;
                if (selectedWidget != null) {
                    WidgetPreviewItem.Companion.open(viewModel, selectedWidget, false);
                }
                return Unit.INSTANCE;
            }

            ReplaceListener2() {
                super(4);
            }

        }

        final ReplaceListener2 replaceListener = new ReplaceListener2();
        replaceWidgetOption = new DrawableSlot(viewModel, R.string.pref_custom_widget_replace, null,
                R.drawable.ic_widget_24dp, null, replaceListener, selectWidgetItem, 0, 148);

        // Only host types 10 and 11 are supported
        if (!CollectionsKt.listOf(new Integer[]{10, 11}).contains(hostConfig.type)) {
            // The check runs after the options are built, so an unsupported type makes the
            // constructor throw and no instance is returned.
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    @Override
    public void addExtraItems(final ItemListBuilder itemSink, final List<? extends DataItem> existingItems) {
        // Only the first selected item counts; an empty selection leaves the widget null.
        final DataItem query = CollectionsKt.firstOrNull(this.selectedItems);
        final WidgetPreviewSize widgetPreviewSize;
        if (query instanceof IntentShortcutItem) {
            final boolean needsDialog = ((IntentShortcutItem)query).getNeedsDialog();
            // A selected shortcut that does not need the dialog leaves no selected widget.
            widgetPreviewSize = (needsDialog ? this.getWidgetManager().getWidgetSize(query) : null);
        }
        else {
            widgetPreviewSize = null;
        }
        this.selectedWidget = widgetPreviewSize;
        // A widget whose item list is empty counts as no widget, so the select slot is shown. For
        // example, a shortcut that needs the dialog and whose widget has items shows the replace
        // slot.
        final DataItem dataItem = (widgetPreviewSize != null ? (DataItem) CollectionsKt.firstOrNull(widgetPreviewSize.getItems()) : null);
        DrawableSlot dataItem2;
        if (dataItem == null) {
            dataItem2 = this.selectWidgetOption;
        }
        else {
            dataItem2 = this.replaceWidgetOption;
        }
        itemSink.add(dataItem2);
    }

    /**
     * A shortcut without an active purchase queues the purchase dialog and stops; every other case
     * goes to the default handling.
     */
    @Override
    public void onResult(final DataItem dataItem, final boolean b, final SelectionGroup resultCallback) {
        // Each break falls through to the default handling below.
        requirePurchase: {
            if (!(dataItem instanceof IntentShortcutItem)) {
                break requirePurchase;
            }
            final DialogBuilderHelper dialogHelper = this.viewModel.dialogHelper;
            if (dialogHelper.getState().getProUnlocked()) {
                break requirePurchase;
            }
            final DialogBuilderHelper dialogHelper2 = dialogHelper;

            // Returning keeps the default handling from also acting on the shortcut.
            dialogHelper2.getParams().dialogManager.enqueueNewDialog(true, false, 0, new ProFeatureAction(dialogHelper2));
            return;
        }
        super.onResult(dataItem, b, resultCallback);
    }

    @Override
    public List<DataItem> rankItems(final List<? extends DataItem> list) {
        // The passed list is ignored; the result is always actions 1, 2, 3 and 6 in that order.
        final ArrayList<DataItem> elements = new ArrayList<DataItem>();
        elements.add(new QuickAction(this.viewModel, 1));
        elements.add(new QuickAction(this.viewModel, 2));
        elements.add(new QuickAction(this.viewModel, 3));
        elements.add(new QuickAction(this.viewModel, 6));
        return elements;
    }

    @Override
    public Pair<List<DataItem>, SortCategory> suggestionsFor(final List<? extends DataItem> list) {
        final ArrayList<DataItem> elements = new ArrayList<>();
        final Set<String> setOf = SetsKt.setOf(new String[] {
                "com.google.android.googlequicksearchbox",
                "com.google.android.apps.searchlite"
        });
        // Apps carrying flag 0x40, plus the Google search apps
        final ArrayList<AppEntry2> browserApps = new ArrayList<>();
        for (final DataItem it : list) {
            AppEntry2 next2;
            if (it instanceof AppEntry2) {
                final AppEntry2 appItem = (AppEntry2)it;
                int n;
                // Masks one bit: flags 0x41 gives 0x40, which equals 64, so n is 1.
                if ((appItem.flags & 0x40L) == 64L) {
                    n = 1;
                }
                else {
                    n = 0;
                }
                // An app is dropped only when it lacks the flag and its package is not in the set;
                // a flag alone or a listed package is enough to keep it.
                if (n == 0 && !setOf.contains(it.getHost().packageName)) {
                    next2 = null;
                }
                else {
                    next2 = appItem;
                }
            }
            else {
                next2 = null;
            }
            if (next2 == null) {
                continue;
            }
            browserApps.add(next2);
        }
        // Sorted with the usage comparator before shortcuts are added, so groups follow that
        // order.
        CollectionsKt.sortWith(browserApps, DataItem.getByUsage());
        for (final AppEntry2 appItem2 : browserApps) {
            elements.add(appItem2);
            // Each app is followed directly by its own shortcuts.
            elements.addAll(this.viewModel.getShortcuts().getShortcuts(appItem2, true, true));
        }
        Pair<List<DataItem>, SortCategory> appItem3;
        // An empty result gives null instead of an empty group.
        if (!elements.isEmpty()) {
            appItem3 = new Pair<>(elements, this.browsersOption);
        }
        else {
            appItem3 = null;
        }
        return appItem3;
    }
}
