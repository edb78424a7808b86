package app.launcher;

import android.appwidget.AppWidgetProviderInfo;

import java.util.Collections;
import java.util.List;

import dralalio.launcher.widget.WidgetManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.mp.KoinPlatformTools;

/**
 * A widget slot: the child feed of an item that holds the one widget shown with it. Pickers bind
 * a new widget into it; while it holds one, the options offer to replace it.
 */
public class WidgetPreviewSize extends Feed implements KoinComponent {

    public WidgetPreviewSize(NodeTree observer, ItemComponent store, int type, int kind) {
        super(observer, store, type, kind, Collections.<DataItem>emptyList(), null);
    }

    // Appended (BoundaryNode): a slot that starts with the given items, kept in comparator order.
    protected WidgetPreviewSize(NodeTree observer, ItemComponent store, int type, int kind,
            List<? extends DataItem> items, java.util.Comparator<DataItem> comparator) {
        super(observer, store, type, kind, items, comparator);
    }

    public final List<? extends DataItem> getItems() {
        return this.items;
    }

    /** The widget shown in the slot, or null while it is empty. */
    public final WidgetResizeItem getWidgetInfo() {
        Object first = CollectionsKt.firstOrNull(this.items);
        return first instanceof WidgetResizeItem ? (WidgetResizeItem) first : null;
    }

    /** A slot that holds a widget can have it removed or replaced. */
    public final boolean isRemovable() {
        return getWidgetInfo() != null;
    }

    /**
     * The provider of the slot's widget as a picker row; null while the slot is empty or when the
     * provider is gone.
     */
    public final WidgetPinData getPinData() {
        WidgetResizeItem widget = getWidgetInfo();
        if (widget == null) {
            return null;
        }
        WidgetManager widgetManager = (WidgetManager) getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(WidgetManager.class), null, null);
        AppWidgetProviderInfo info = widgetManager.getAppWidgetManager().getAppWidgetInfo(widget.getWidgetType());
        if (info == null) {
            return null;
        }
        return new WidgetPinData(widget.getScope(), 0, info);
    }

    /** Shows widget in the slot in place of what it held (nothing when null), and saves it. */
    public final void setWidget(WidgetResizeItem widget) {
        setItems(widget == null ? Collections.<DataItem>emptyList() : Collections.singletonList(widget), true);
    }

    @Override
    public Koin getKoin() {
        return KoinPlatformTools.INSTANCE.defaultContext().get();
    }
}
