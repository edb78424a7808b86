/*
 * Declares a lookup from an opaque, member-less Key to an OkHttp Response.
 */
package app.launcher;

public interface PointResolver {
    okhttp3.Response resolve(Key key);

    public interface Key {}
}
