/*
 * Turns a host name into its list of addresses; DEFAULT holds one shared DefaultHostResolver.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 主机解析器
 */
public interface HostResolver {
    HostResolver DEFAULT = new DefaultHostResolver();

    List<InetAddress> resolve(String host) throws UnknownHostException;
}
