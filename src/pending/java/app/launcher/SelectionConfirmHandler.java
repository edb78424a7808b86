package app.launcher;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import dralalio.launcher.dialog.DialogManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

// Stores the selected names as pinned favorites and the names of the other items as recents, then shows a dialog.
public final class SelectionConfirmHandler extends FunctionBase implements OneArgFunction {
    public final TemperatureHolder $settings;
    public final UsageStatsLoader $viewModel;
    public final Collection<UsageStatsLoader.itemInfo> $items;

    public SelectionConfirmHandler(TemperatureHolder temperatureHolder, Collection<UsageStatsLoader.itemInfo> collection, UsageStatsLoader unlockViewModel) {
        super(1);
        this.$settings = temperatureHolder;
        this.$items = collection;
        this.$viewModel = unlockViewModel;
    }

    @Override
    public Object invoke(Object arg) {
        // The argument is taken to be the collection of selected names; nothing happens unless the
        // settings holder is enabled, and the result is always Unit.INSTANCE.
        Collection selection = (Collection) arg;
        if (this.$settings.enabled) {
            List<String> list = CollectionsKt.toList(selection);
            Iterable items = this.$items;
            ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            Iterator it = items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                names.add(((UsageStatsLoader.itemInfo) it.next()).name);
            }
            // Recents are every item name not in the selection, so no name is stored both as
            // pinned and as recent.
            List<String> subtract = CollectionsKt.minus(names, selection);
            FavoritesController favoritesController = this.$viewModel.appContainer.favorites;
            favoritesController.pinned.setItems(list, false);
            favoritesController = this.$viewModel.appContainer.favorites;
            favoritesController.recents.setItems(subtract, false);
            // Loading is cleared only after both lists are written, just before the dialog is
            // queued.
            this.$viewModel.settings.setLoading(false);
            DialogManager dialogManager = this.$viewModel.dialogManager;
            DialogManager.enqueueNewDialog(dialogManager, false, false, 0, DialogCallbacks.DEFAULT, 7);
        }
        return Unit.INSTANCE;
    }
}
