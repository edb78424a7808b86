/*
 * Work constraint controller for jobs that require an unmetered network. It takes its network
 * state tracker from the third element of a shared instance and decides which work specs it
 * governs. It treats a network state as blocking when the network is disconnected or metered.
 */
package app.launcher;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

public class UnmeteredConstraintController extends ConstraintController {
    public UnmeteredConstraintController(Context context, TaskExecutor taskExecutor) {
        super((StateTracker) NotificationDumper.getInstance(context, taskExecutor).third);
    }

    @Override // app.launcher.ConstraintController
    public boolean isWorkSpecConstrained(WorkSpec workSpec) {
        NetworkType networkType = workSpec.constraints.getRequiredNetworkType();
        // TEMPORARILY_UNMETERED counts only on API 30 and later; on earlier versions, only
        // UNMETERED specs are governed.
        return networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override // app.launcher.ConstraintController
    public boolean isValueConstrained(Object obj) {
        NetworkState state = (NetworkState) obj;
        // Returns true, holding the work back, unless the network is both connected and unmetered.
        return !state.isConnected() || state.isMetered();
    }
}
