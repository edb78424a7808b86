/*
 * Runnable that acts on its host's MeasurementService, choosing the action by the integer fixed at
 * construction. It either starts the measurement service component in the host app's context or
 * clears the service's pending work and finishes it.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Context;

import java.util.Objects;

public final class MeasurementServiceTask
        implements Runnable{
    public final int metadata; public final MeasurementHost owner;
    public MeasurementServiceTask(MeasurementHost host, int metadata){
        this.metadata = metadata;

        switch(this.metadata){
            case 1:
                this.owner = host;

                break;
            case 0:
            default:
                this.owner = host;

        }
    }

    // 0 starts the measurement service; any other value drops the pending work
    @Override
    public final void run(){
        switch(this.metadata){
            default:
                MeasurementService service = this.owner.service;
                // pendingWork is cleared before finishWork runs, so finishWork sees no pending
                // work.
                service.pendingWork = null;
                service.finishWork();

                return;
            case 0:
                MeasurementService measurementService = this.owner.service;
                Context context = measurementService.app.context;
                Objects.requireNonNull(this.owner.service.app);
                // The component names the measurement service class within the host app's own
                // package context.
                MeasurementService.startService(measurementService, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
        }

    }
}
