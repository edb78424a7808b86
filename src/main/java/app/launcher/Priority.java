/*
 * Declares three constants, with no fields or methods beyond the enum built-ins.
 */
package app.launcher;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST,
}
