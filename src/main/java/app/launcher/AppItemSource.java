package app.launcher;

/**
 * A source of onboarding prompts: it tells which onboarding types it has a prompt for right now,
 * and builds the prompt of such a type.
 */
public interface AppItemSource {
    boolean accepts(OnboardingType type);

    Prompt getItemInfo(OnboardingType type, Prompt.Builder builder);
}
