package app.launcher;

/**
 * Base of the API call tasks.
 */
public abstract class ApiCallBase {
}
