package dralalio.launcher.model

/**
 * The events the launcher's model publishes to the home activity.
 */
sealed class ModelEvent {
    /** A purchase flow has been started. */
    object PurchaseStartedEvent : ModelEvent()
}
