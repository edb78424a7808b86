/*
 * A ConfigBase that adds nothing of its own and is built by a no-argument constructor.
 */
package app.launcher;

public final class DefaultConfig extends ConfigBase {

    public DefaultConfig() {
    }

}
