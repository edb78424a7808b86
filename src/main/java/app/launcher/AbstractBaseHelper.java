/*
 * Empty abstract base type with no members, for subclasses to extend.
 */
package app.launcher;

public abstract class AbstractBaseHelper {
}
