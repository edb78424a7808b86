package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.VelocityTracker;

import androidx.recyclerview.widget.ItemTouchHelper;

import dralalio.launcher.ui.HomeActivity;

import java.lang.ref.WeakReference;

public final class DragResetAction extends FunctionBase implements Function1 {
    public final SimpleAdapter.BaseHolder holder;

    @Override
    public Object invoke(Object weakReference) {
        // The activity may already be collected or be another type; either way nothing happens.
        Object context = ((WeakReference) weakReference).get();
        if (!(context instanceof HomeActivity)) {
            context = null;
        }
        HomeActivity homeActivity = (HomeActivity) context;
        if (homeActivity != null) {
            UsageSettings usageSettings = homeActivity.getController();
            SimpleAdapter.BaseHolder itemHolder = this.holder;
            try {
                ItemTouchHelper itemTouchHelper = usageSettings.getItemTouchHelper();
                // startDrag checks the callback's drag flags and that the holder is a child of
                // the helper's RecyclerView, resets the velocity tracker and the accumulated
                // offsets, and selects the holder for dragging.
                itemTouchHelper.startDrag(itemHolder);
            } catch (Exception e) {
                // Failures show a toast instead of propagating out of the callback.
                Notifier.showErrorToast(e, itemHolder.itemView.getContext(), "", 0);
            }
        }
        return Unit.INSTANCE;
    }

    public DragResetAction(SimpleAdapter.BaseHolder itemHolder) {
        super(1);
        this.holder = itemHolder;
    }
}
