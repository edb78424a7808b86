/*
 * Final class with no members, fields or behavior of its own.
 */
package app.launcher;

public final class Sentinel {
}
