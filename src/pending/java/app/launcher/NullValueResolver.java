/*
 * An Executable that ignores both its snapshot and its visitor and always returns null.
 */
package app.launcher;

public class NullValueResolver implements Executable
{
    public NullValueResolver(SourceConfig snapshot) { }

    @Override
    public Object execute(ExecutionTask visitor) {
        return null;
    }
}
