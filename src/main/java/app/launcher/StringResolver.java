package app.launcher;

/**
 * Maps one string to another; implementers decide how unknown input is handled.
 */
public interface StringResolver {
    String resolve(String str);
}
