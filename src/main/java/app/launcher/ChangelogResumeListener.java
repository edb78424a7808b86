package app.launcher;

/**
 * Shows the rate prompt on the next resume and then unregisters itself.
 */
public final class ChangelogResumeListener implements ResumeCallback {

    public final HomePromptController component;

    public ChangelogResumeListener(HomePromptController component) {
        this.component = component;
    }

    @Override
    public void onResume() {
        // Runs once: the listener removes itself right after showing the rate prompt.
        RatePromptManager.showRatePrompt$default(component.host.ratePromptManager, null, false, 3);

        component.host.homeActivityController.lifecycleCallbacks.listeners.remove(this);
    }

    @Override
    public void onPause() {
    }
}
