package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One step of opening the bundle of onboarding tips: a tip whose flag bit is among the bundle's
 * flags has its done bit cleared, so its card shows in the feed again.
 */
public final class BundleRequest implements Function1<Long, Unit> {
    public final long flags;
    public final OnboardingManager manager;

    public BundleRequest(long flags, OnboardingManager manager) {
        this.flags = flags;
        this.manager = manager;
    }

    @Override
    public Unit invoke(Long bit) {
        if ((flags & bit) == bit) {
            manager.setFlag(bit, false);
        }
        return Unit.INSTANCE;
    }
}
