package app.launcher;

import android.os.Build;

import androidx.work.OverwritingInputMerger;

/**
 * Work request whose inputs merge with OverwritingInputMerger, so for duplicate keys from several
 * prerequisites only one value survives.
 */
public final class OverwritingWorkRequest extends WorkRequest {
    public OverwritingWorkRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }

    public static final class Builder extends WorkRequest.Builder {
        public Builder(Class workerClass) {
            super(workerClass);
            this.workSpec.inputMergerClassName = OverwritingInputMerger.class.getName();
        }

        @Override
        public WorkRequest build() {
            // On API 23 and up, backoff together with a device-idle constraint is rejected when
            // building.
            if (this.backoffCriteriaSet && Build.VERSION.SDK_INT >= 23 && workSpec.constraints.requiresDeviceIdle) {
                throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
            } else {
                return new OverwritingWorkRequest(this);
            }
        }

        @Override
        public WorkRequest.Builder getThis() {
            return this;
        }
    }
}
