/*
 * Turns a host name into a list of addresses, with SystemHostResolver as the shared default.
 */
package app.launcher;

import java.net.InetAddress;
import java.util.List;

public interface HostResolver {
    HostResolver DEFAULT = new SystemHostResolver();
    List<InetAddress> resolve(String hostname);
}
