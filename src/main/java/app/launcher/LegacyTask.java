/*
 * A deprecated subclass of BaseTask that adds no members of its own.
 */
package app.launcher;

@Deprecated
public class LegacyTask extends BaseTask {
}
