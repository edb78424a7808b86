package app.launcher;

import android.os.Build;

import androidx.work.OverwritingInputMerger;
import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Work request whose inputs merge with OverwritingInputMerger, so for duplicate keys from several
 * prerequisites only one value survives.
 */
public final class OverwritingWorkRequest extends WorkRequest {
    public OverwritingWorkRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }

    /**
     * Builds the request: a new id, the worker's spec and the worker's class name as a tag, as
     * WorkManager's own builders do (whose base cannot be extended outside WorkManager).
     */
    public static final class Builder {
        public final UUID id = UUID.randomUUID();
        public final WorkSpec workSpec;
        public final Set<String> tags = new HashSet<>();
        public boolean backoffCriteriaSet;

        public Builder(Class workerClass) {
            this.workSpec = new WorkSpec(id.toString(), workerClass.getName());
            this.tags.add(workerClass.getName());
            this.workSpec.inputMergerClassName = OverwritingInputMerger.class.getName();
        }

        public WorkRequest build() {
            // On API 23 and up, backoff together with a device-idle constraint is rejected when
            // building.
            if (this.backoffCriteriaSet && Build.VERSION.SDK_INT >= 23 && workSpec.constraints.requiresDeviceIdle()) {
                throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
            } else {
                return new OverwritingWorkRequest(this);
            }
        }

        public Builder getThis() {
            return this;
        }
    }
}
