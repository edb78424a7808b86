package app.launcher;

import android.content.SharedPreferences;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

/**
 * Sorts the app list again after the smart sort setting changes: by category then usage when smart
 * sort is on, by category then name when it is off (the order {@link DataItem} picks for the
 * setting).
 */
public final class SmartSortEngine {
    /** The scope the sort runs are launched in: the component's own. */
    public final CoroutineScope context;
    public final SharedPreferences preferences;

    public SmartSortEngine(ItemComponent component) {
        this.context = component;
        this.preferences = component.preferences;
    }

    /**
     * Puts the apps of the tree's first node in the order the setting now selects. The tree is
     * looked up here, at the run, not when the engine is made.
     */
    public final void smartSort() {
        NodeLoader apps = ((NodeTree) org.koin.java.KoinJavaComponent.get(NodeTree.class)).getItems();
        List<DataItem> sorted = CollectionsKt.sortedWith(apps.load(), DataItem.Companion.comparatorFor(preferences));
        apps.setItems(sorted, false);
    }
}
