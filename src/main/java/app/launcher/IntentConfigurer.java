package app.launcher;

/**
 * Marks a generated builder's second constructor apart from its no-argument one; it carries
 * nothing, and the constructors that take it ignore it.
 */
public final class IntentConfigurer {
    private IntentConfigurer() {
    }
}
