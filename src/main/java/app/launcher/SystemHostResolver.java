package app.launcher;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * Looks host names up with the system's resolver.
 */
public final class SystemHostResolver implements HostResolver {
    @Override
    public List<InetAddress> resolve(String hostname) {
        try {
            return Arrays.asList(InetAddress.getAllByName(hostname));
        } catch (NullPointerException e) {
            UnknownHostException unknown = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            unknown.initCause(e);
            throw SystemHostResolver.<RuntimeException>sneakyThrow(unknown);
        } catch (UnknownHostException e) {
            throw SystemHostResolver.<RuntimeException>sneakyThrow(e);
        }
    }

    // Passes a checked exception on unchanged, as the callers expect an unknown host to fail the lookup.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
