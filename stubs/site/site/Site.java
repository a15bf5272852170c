// Stand-in for the web hosts the app calls: an https file server on 127.0.0.1:443 (see hosts, site.p12).
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** GET https://HOST/PATH answers ROOT/HOST/PATH; ROOT/HOST/PATH.redirect (a URL) answers 302 to it. */
public final class Site {
    private static volatile Path root;
    private static HttpsServer server;

    /** Starts the server once per JVM; every call sets the root it serves. */
    public static synchronized void start(Path dir) throws Exception {
        root = dir;
        if (server != null) return;
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // The key store is also the trust store that the build passes to the JVM.
        try (InputStream in = Files.newInputStream(
                Path.of(System.getProperty("javax.net.ssl.trustStore", "stubs/site/site.p12")))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "site");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", Site::serve);
        s.start();
        server = s;
    }

    private static void serve(HttpExchange ex) throws java.io.IOException {
        try (ex) {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/")) path += "index.html";
            Path base = root.resolve(host).normalize();
            Path f = base.resolve(path.substring(1)).normalize();
            Path redirect = Path.of(f + ".redirect");
            if (!f.startsWith(base)) {
                ex.sendResponseHeaders(404, -1);
            } else if (Files.isRegularFile(redirect)) {
                ex.getResponseHeaders().set("Location", Files.readString(redirect).trim());
                ex.sendResponseHeaders(302, -1);
            } else if (Files.isRegularFile(f)) {
                byte[] body = Files.readAllBytes(f);
                ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        }
    }
}
