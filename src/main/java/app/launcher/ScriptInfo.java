/*
 * A value type with eleven String properties and one Integer property. AutoValue generates the
 * implementing class, with its constructor, equals, hashCode and toString, from these abstract
 * accessors.
 */
package app.launcher;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ScriptInfo {

    public abstract String label();

    public abstract String locale();

    public abstract String script();

    public abstract String direction();

    public abstract String description();

    public abstract String summary();

    public abstract Integer order();

    public abstract String rule();

    public abstract String sourceScript();

    public abstract String targetScript();

    public abstract String category();

    public abstract String variant();

}
