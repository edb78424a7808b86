/*
 * Holds a shared instance and a mutable static Koin reference.
 */
package app.launcher;

import org.koin.core.Koin;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
    public static Koin analytics;
}
