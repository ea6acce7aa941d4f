/*
 * Resolves a host name to all of its addresses with the system resolver and returns them as a
 * list.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * Resolves a host with the system's resolver (InetAddress.getAllByName).
 */
public final class DefaultHostResolver implements HostResolver {
    @Override
    public List<InetAddress> resolve(String host) throws UnknownHostException {
        // InetAddress.getAllByName(null) would return the loopback address, so a null host is
        // rejected here instead.
        if (host == null) {
            throw new UnknownHostException("hostname == null");
        }
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
