package app.launcher;

public class LoggingSubscriber extends SubscriberBase<EmptyResult> {
    public LoggingSubscriber(PropertyOwner launcherState, boolean autoGetMissedValue) {
        super(launcherState, true, autoGetMissedValue);
    }

    @Override
    public boolean onFailure(Throwable error) {
        CoroutineLauncher.error(this.tag, error);
        // Failures are logged under the subscriber tag and reported as handled.
        return true;
    }
}
