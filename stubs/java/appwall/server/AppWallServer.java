// Stand-in for the app-wall servers (primary.example, mirror.example; a service not rebuilt here):
// a static file server on 127.0.0.1:80 serving stubs/appwall-server, answering "Range: bytes=N-" with 206.
package appwall.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class AppWallServer {
    private static final Path ROOT = Paths.get("stubs/appwall-server").toAbsolutePath().normalize();

    /**
     * Starts the server once per JVM (a system property marks it, as each Robolectric sandbox loads
     * this class anew); its threads are daemons so the JVM can still exit.
     */
    public static synchronized void start() {
        if (System.getProperty("appwall.server.started") != null) {
            return;
        }
        // Started from a daemon thread: the dispatcher thread inherits its daemon status.
        FutureTask<HttpServer> task = new FutureTask<>(() -> {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            s.createContext("/", AppWallServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "AppWallServer");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            return s;
        });
        Thread starter = new Thread(task);
        starter.setDaemon(true);
        starter.start();
        try {
            task.get();
            System.setProperty("appwall.server.started", "true");
        } catch (Exception e) {
            throw new IllegalStateException("AppWallServer cannot listen on 127.0.0.1:80", e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Path file = ROOT.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        long size = Files.size(file);
        String range = ex.getRequestHeaders().getFirst("Range");
        long from = 0;
        int code = 200;
        // "bytes=N-" from a resuming download; N at or past the end answers an empty 206.
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Math.min(Long.parseLong(range.substring(6, range.length() - 1).trim()), size);
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        String type = URLConnection.guessContentTypeFromName(file.toString());
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        byte[] body = new byte[(int) (size - from)];
        try (RandomAccessFile raf = new RandomAccessFile(file.toFile(), "r")) {
            raf.seek(from);
            raf.readFully(body);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
