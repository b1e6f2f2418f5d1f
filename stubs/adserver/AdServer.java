/*
 * Stand-in for the ad server (not to be had), host side: a small HTTP server on 127.0.0.1 that
 * the app reaches through the JVM's HTTP proxy setting, so AdLoader's host names stay as written.
 * It answers /simpleM2M/clientRequestAd with one ad (status, client id, click URL, image URL) and
 * serves that ad's image, a file it is given. A request with no client id (cid -1) gets a new one;
 * a known one is answered back.
 *
 * Start: java -cp target/classes adserver.AdServer PORT IMAGE_FILE CLICK_URL
 */
package adserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class AdServer {

    private static final String IMAGE_PATH = "/simpleM2M/adImage";
    private final HttpServer server;
    private final byte[] image;
    private final String clickUrl;
    private final List<String> requests = new ArrayList<>();
    private int clientCount;

    public AdServer(int port, String imageFile, String clickUrl) throws IOException {
        this.image = Files.readAllBytes(Paths.get(imageFile));
        this.clickUrl = clickUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/simpleM2M/clientRequestAd", this::answerAd);
        server.createContext(IMAGE_PATH, exchange -> send(exchange, "image/png", image));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The query strings of the ad requests received so far. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void answerAd(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String clientId = "-1";
        for (String parameter : (query == null ? "" : query).split("&")) {
            if (parameter.startsWith("cid=")) {
                clientId = parameter.substring(4);
            }
        }
        synchronized (this) {
            requests.add(query);
            System.out.println("Ad request: " + query);
            if (clientId.equals("-1")) {
                clientId = "client" + ++clientCount;
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String body = "<tns:Response Error=\"OK\"><tns:Client Id=\"" + clientId + "\"/><tns:Ad><tns:URL>"
                + clickUrl.replace("&", "&amp;") + "</tns:URL><tns:Image>http://" + host + IMAGE_PATH
                + "</tns:Image></tns:Ad></tns:Response>";
        send(exchange, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("Ad server stand-in on 127.0.0.1:" + server.port());
    }
}
