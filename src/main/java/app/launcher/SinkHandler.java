package app.launcher;

/**
 * One of the asset pack extraction handlers the extractor's error handling is built with.
 */
public final class SinkHandler {
}
