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
    public Object apply(Object weakReference) {
        // The activity may already be collected or be another type; either way nothing happens.
        Object context = ((WeakReference) weakReference).get();
        if (!(context instanceof HomeActivity)) {
            context = null;
        }
        HomeActivity homeActivity = (HomeActivity) context;
        if (homeActivity != null) {
            UsageSettings usageSettings = homeActivity.getUsageSettings();
            SimpleAdapter.BaseHolder itemHolder = this.holder;
            try {
                ItemTouchHelper itemTouchHelper = usageSettings.itemTouchHelper;
                // only start a drag when the callback allows dragging this holder
                int dragFlags = 16711680 & itemTouchHelper.mCallback.SWgAlAT0QP4UE5G4oKnyqvTth(itemTouchHelper.mRecyclerView, itemHolder);
                // A zero mask means dragging is not allowed for this holder.
                if (dragFlags != 0) {
                    // Holders detached from this RecyclerView are skipped, since the helper can
                    // only drag its own children.
                    if (itemHolder.itemView.getParent() == itemTouchHelper.mRecyclerView) {
                        VelocityTracker velocityTracker = itemTouchHelper.mVelocityTracker;
                        if (velocityTracker != null) {
                            // The old tracker is recycled before a new one is obtained so pooled
                            // trackers are not leaked.
                            velocityTracker.recycle();
                        }
                        itemTouchHelper.mVelocityTracker = VelocityTracker.obtain();
                        // Accumulated offsets are cleared so the new drag starts from the touch
                        // point.
                        itemTouchHelper.fRcn7O65Lx2ajAdo6U3dvM = 0.0f;
                        itemTouchHelper.Xezn88dTRJfLRbVaar8 = 0.0f;
                        itemTouchHelper.fZWXmvIGIST5oD2ZLTiHxQZvlo(itemHolder, 2);
                    }
                }
            } catch (Exception e) {
                // Failures show a toast instead of propagating out of the callback.
                Notifier.showErrorToast(e, itemHolder.itemView.getContext(), null, 2);
            }
        }
        return Unit.INSTANCE;
    }

    public DragResetAction(SimpleAdapter.BaseHolder itemHolder) {
        super(1);
        this.holder = itemHolder;
    }
}
