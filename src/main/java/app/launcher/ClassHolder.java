package app.launcher;

/** A type that stands for a Java class and hands it out. */
public interface ClassHolder {
    Class<?> getJavaClass();
}
