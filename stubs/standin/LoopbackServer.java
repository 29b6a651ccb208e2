/*
 * Stand-in support, not part of the plug-in: the one HTTPS server on port 443 that the stand-ins of the
 * promo server and the AdPopcorn server answer from. Each host name that the code calls is pointed at
 * this machine by the JVM hosts file (stubs/hosts, given as -Djdk.net.hosts.file), and the server for
 * that address is started on first use. Its certificate, for those names, is in stubs/standin.p12,
 * which the test JVM also takes as its trust store (-Djavax.net.ssl.trustStore).
 */
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LoopbackServer {
    private static final Map<InetAddress, HttpsServer> servers = new HashMap<InetAddress, HttpsServer>();
    private static final char[] PASSWORD = "standin".toCharArray();

    private LoopbackServer() {
    }

    /** Serves path on the address that host resolves to, port 443; a second call for the same path keeps the first. */
    public static synchronized void serve(String host, String path, HttpHandler handler) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        HttpsServer server = servers.get(address);
        if (server == null) {
            server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.start();
            servers.put(address, server);
        }
        try {
            server.createContext(path, handler);
        } catch (IllegalArgumentException alreadyServed) {
            // the context is there from an earlier start
        }
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream("stubs/standin.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
