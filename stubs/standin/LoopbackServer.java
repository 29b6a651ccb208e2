/*
 * Stand-in support, not part of the plug-in: the one HTTP server on port 80 that the stand-ins of the
 * promo server and the AdPopcorn server answer from. Each host name that the code calls is pointed at
 * this machine by the JVM hosts file (stubs/hosts, given as -Djdk.net.hosts.file), and the server for
 * that address is started on first use.
 */
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public final class LoopbackServer {
    private static final Map<InetAddress, HttpServer> servers = new HashMap<InetAddress, HttpServer>();

    private LoopbackServer() {
    }

    /** Serves path on the address that host resolves to, port 80; a second call for the same path keeps the first. */
    public static synchronized void serve(String host, String path, HttpHandler handler) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        HttpServer server = servers.get(address);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(address, 80), 0);
            server.start();
            servers.put(address, server);
        }
        try {
            server.createContext(path, handler);
        } catch (IllegalArgumentException alreadyServed) {
            // the context is there from an earlier start
        }
    }
}
