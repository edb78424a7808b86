/*
 * Merges the rectangles registered per RectKind into one observable list. Callers fill rectsByKind
 * and kinds, then call publishRects to push the result to observers of rectsData. When kinds is
 * empty, the lists from every kind are concatenated. When kinds has any entry, the shared
 * EmptyLists.EMPTY value is published instead.
 */
package dralalio.launcher.ui;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;

import android.graphics.Rect;

import androidx.lifecycle.LiveData;

import app.launcher.EmptyLists;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GestureExclusionRects {

    public final MutableLiveData<List<Rect>> rects = new MutableLiveData<>();

    /**
     * Read-only view of rects for observers.
     */
    public final LiveData<List<Rect>> rectsData = rects;

    public final Set<RectKind> kinds = EnumSet.noneOf(RectKind.class);
    public final Map<RectKind, List<Rect>> rectsByKind = new EnumMap<>(RectKind.class);

    public enum RectKind {
        DIALOG,
        ALPHABET
    }

    public final void publishRects() {
        MutableLiveData<List<Rect>> observableValue = this.rects;
        Object value;
        // Any kind present in this set replaces the whole merged result with EmptyLists.EMPTY.
        if (!this.kinds.isEmpty()) {
            value = EmptyLists.EMPTY;
        } else {
            // The EnumMap iterates in enum order, so DIALOG rectangles come before ALPHABET ones
            // in the merged list.
            Iterable<List<Rect>> values = this.rectsByKind.values();
            List list = new ArrayList<>();
            for (List kindRects : values) {
                CollectionsKt.addAll(list, (Iterable) kindRects);
            }
            value = list;
        }
        ((MutableLiveData) observableValue).setValue(value);
    }
}
