package app.launcher;

/** Something that hears when a node it depends on changes. */
public interface Dependency {
    void onDependencyChanged(Dependency dependency);
}
