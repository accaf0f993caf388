package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app-list web server: serves the files of a folder (fits.json and the icons it
 * names) over HTTP on 127.0.0.1. Run from the project folder: java applist.AppListServer [folder] [port]
 * (defaults stubs/applist and 8089, the port of UrlDecoder's default base address).
 */
public class AppListServer {

    /**
     * Starts serving folder on port (0 = any free port); getAddress().getPort() gives the port.
     */
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath());
                boolean inside = file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
                if (!inside || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                String name = file.getName();
                exchange.getResponseHeaders().set("Content-Type",
                        name.endsWith(".json") ? "application/json" : name.endsWith(".png") ? "image/png" : "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/applist");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        HttpServer server = start(folder, port);
        System.out.println("Serving " + folder.getAbsolutePath() + " on http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }
}
