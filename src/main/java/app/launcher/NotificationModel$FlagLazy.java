/*
 * Supplies a new AtomicBoolean on each call; the shared INSTANCE backs the model's lazily created
 * initialized holder.
 */
package app.launcher;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NotificationModel$FlagLazy extends FunctionBase implements ValueProvider3 {
    public static final NotificationModel$FlagLazy INSTANCE = new NotificationModel$FlagLazy();

    @Override
    public Object invoke() {
        return new AtomicBoolean();
    }

    public NotificationModel$FlagLazy() {
        super(0);
    }
}
