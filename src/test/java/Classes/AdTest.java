/*
 * Drives the MIDlet's ad code through the headless emulator against local HTTP servers and a local
 * SOCKS proxy, then checks the screens, the shared ad queue and the requests that arrive. Each
 * test starts the MIDlet afresh with Emulator.start or startWith, and most wait for
 * AppController.adReady first so that the start-up ad fetch has ended. The HTTP proxy port or the
 * SOCKS proxy properties are pointed at a test server and cleared or set back in a finally block.
 * The fetch helper clears adReady before each fetch, so a test can run several fetches in a row
 * and wait for each one to end.
 */
package Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;
import unnamed.AdLoader;
import unnamed.AdManager;

public class AdTest {

    /**
     * Colour expected at (120, 100) while the About picture is on screen.
     */
    static final int ABOUT_PICTURE = 0x30c0e0;

    @Test
    public void aboutWithNoAdServerShowsTheAboutPicture() throws Exception {
        Emulator.start();
        // Waits for the start-up ad fetch to end before About, at (112, 168), is tapped.
        Emulator.await(() -> unnamed.AppController.adReady);
        Emulator.tap(112, 168);
        Emulator.awaitPixel(120, 100, ABOUT_PICTURE);
        // the ad screen came first, and closed with no ad: ads are off
        assertFalse(AdManager.getInstance().isEnabled());
        // Back at (120, 315) returns to the menu, which shows 0xd04040 at (60, 86).
        Emulator.tap(120, 315);
        Emulator.awaitPixel(60, 86, 0xd04040);
        // ads are off after the first close: About again goes straight to the picture
        Emulator.tap(112, 168);
        Emulator.awaitPixel(120, 100, ABOUT_PICTURE);
    }

    @Test
    public void adLoaderGetsTheAdAndKeepsTheClientId() throws Exception {
        MakeUpMidlet midlet = Emulator.start();
        Emulator.await(() -> unnamed.AppController.adReady);
        // Port 0 lets the server take a free port; http.proxyPort is then pointed at it so the
        // loader's HTTP requests reach this server.
        AdServer server = new AdServer(0, "src/main/resources/res/gal.png", "http://ads.example/click?a=1&b=2");
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            // Each fetch that gets an ad appends two entries to this queue, the image and then its
            // click URL, so one ad gives size 2 and two ads give size 4.
            Vector queue = unnamed.AppController.getInstance().adQueue;
            new AdLoader(midlet, 240, 266).fetchAd(false);
            Emulator.await(() -> queue.size() == 2);
            assertEquals(64, ((Image) queue.elementAt(0)).getWidth());
            assertEquals("http://ads.example/click?a=1&b=2", queue.elementAt(1));

            new AdLoader(midlet, 240, 266).fetchAd(false);
            Emulator.await(() -> queue.size() == 4);
            List<String> requests = server.requests();
            // The first request carries cid=-1 and the second carries client1, so the id from the
            // first answer is sent with the next request.
            assertTrue(requests.get(0), requests.get(0).contains("aid=MakeUpAds&") && requests.get(0).contains("&cid=-1&"));
            assertTrue(requests.get(1), requests.get(1).contains("&cid=client1&"));
        } finally {
            // The earlier proxy port is put back even when an assertion fails.
            System.setProperty("http.proxyPort", port);
            server.stop();
        }
    }

    @Test
    public void theAdCallbacksReachTheMidlet() throws Exception {
        MakeUpMidlet midlet = Emulator.start();
        Vector messages = new Vector();
        // Collects the text of every emulator message, so the URL handed to the device can be
        // checked.
        Message.addListener((level, title, text, throwable) -> messages.addElement(text));
        midlet.iOpenUrl("");
        Emulator.await(() -> messages.contains(
                "MIDlet requests that the device handle the following URL: http://apps.example/moreApp/smfa.html"));

        // Tapping the camera button leaves the menu; the wait ends once (60, 86) no longer shows
        // the menu colour, and launchAd must bring the menu back.
        Emulator.tap(60, 86);
        Emulator.await(() -> Emulator.pixel(Emulator.screen(), 60, 86) != 0xd04040);
        midlet.launchAd();
        Emulator.awaitPixel(60, 86, 0xd04040);

        // midpStop must end the MIDlet, so the emulator's current MIDlet changes.
        midlet.midpStop();
        Emulator.await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    /** Fetches an ad with a new AdLoader, and waits until the fetch ends. */
    static void fetch(MakeUpMidlet midlet) throws Exception {
        // adReady is cleared first so that a value left by an earlier fetch cannot end the wait at
        // once; the wait ends when adReady is set again or the loader reports status 1.
        unnamed.AppController.adReady = false;
        AdLoader loader = new AdLoader(midlet, 240, 266);
        loader.fetchAd(false);
        Emulator.await(() -> unnamed.AppController.adReady || loader.getAdStatus() == 1);
    }

    @Test
    public void anAnswerWithNoClientIdKeepsTheStoredOne() throws Exception {
        MakeUpMidlet midlet = Emulator.start();
        Emulator.await(() -> unnamed.AppController.adReady);
        // Thread-safe, because the handler adds from the server's threads while the test reads.
        List<String> queries = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Keeps only the cid value: the regex captures the text between &cid= and the next &.
            queries.add(exchange.getRequestURI().getQuery().replaceAll(".*&cid=([^&]*)&.*", "$1"));
            // The answer holds an error and no client id.
            byte[] body = "<tns:Response Error=\"No Ad\"></tns:Response>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            fetch(midlet);
            fetch(midlet);
            assertEquals(2, queries.size());
            // Both requests send the same cid, so an answer without an id leaves the stored one in
            // place.
            assertEquals(queries.get(0), queries.get(1));
        } finally {
            System.setProperty("http.proxyPort", port);
            server.stop(0);
        }
    }

    @Test
    public void proxiedRequestsShareOneSocketUntilTheServerClosesIt() throws Exception {
        // Starts with the properties of Proxy.jad instead of MakeUp.jad.
        MakeUpMidlet midlet = Emulator.startWith("src/test/resources/Proxy.jad");
        Emulator.await(() -> unnamed.AppController.adReady);
        AdServer server = new AdServer(0, "src/main/resources/res/gal.png", "http://ads.example/click");
        // A second server that answers every request with 503 and a four-byte body, used once the
        // proxy is switched to it.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, 4);
            exchange.getResponseBody().write("busy".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        busy.start();
        // The proxy forwards to the ad server; the two properties below send new sockets through
        // it.
        Socks socks = new Socks(server.port());
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(socks.server.getLocalPort()));
        try {
            Vector queue = unnamed.AppController.getInstance().adQueue;
            fetch(midlet);
            fetch(midlet);
            // Two fetches give four queue entries and only one proxy connection, so both requests
            // shared one socket.
            assertEquals(4, queue.size());
            assertEquals(64, ((Image) queue.elementAt(0)).getWidth());
            assertEquals("http://ads.example/click", queue.elementAt(1));
            assertEquals(1, socks.connections);

            // the server closes the socket: the next request fails, the one after opens a new socket
            socks.target = busy.getAddress().getPort();
            // Closing both ends of every piped socket drops the MIDlet's connection; later proxy
            // connections go to the busy server.
            socks.closeAll();
            fetch(midlet);
            fetch(midlet);
            // These two fetches leave two connections and add nothing to the queue.
            assertEquals(2, socks.connections);
            // the 503's body was read past: the socket serves the next request
            fetch(midlet);
            // Still two connections, only the first two requests reached the ad server, and the
            // 503 answers added no queue entries.
            assertEquals(2, socks.connections);
            assertEquals(2, server.requests().size());
            assertEquals(4, queue.size());
        } finally {
            // Cleared so that later sockets in this JVM connect directly.
            System.clearProperty("socksProxyHost");
            System.clearProperty("socksProxyPort");
            socks.closeAll();
            socks.server.close();
            busy.stop(0);
            server.stop();
        }
    }

    /** A SOCKS 5 proxy on 127.0.0.1 that connects every client to the target port on this machine. */
    static final class Socks extends Thread {
        /**
         * Listens on a free loopback port, with a backlog of 50.
         */
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final List<Socket> sockets = new ArrayList<>();
        /**
         * Volatile because the test thread changes target while the accept loop reads it, and
         * reads connections while that loop writes it.
         */
        volatile int target;
        volatile int connections;

        Socks(int target) throws IOException {
            this.target = target;
            // The accept loop starts from the constructor, so the proxy listens as soon as it
            // exists.
            start();
        }

        public void run() {
            try {
                // Each pass serves one client: the SOCKS 5 greeting and connect request, then two
                // pipe threads; the loop ends when closing the server socket makes accept throw.
                while (true) {
                    Socket client = server.accept();
                    DataInputStream in = new DataInputStream(client.getInputStream());
                    OutputStream out = client.getOutputStream();
                    // Reads the version byte and method count as one short; its low byte is the
                    // count, and that many method bytes are skipped.
                    in.readFully(new byte[in.readUnsignedShort() & 0xff]);
                    // Answers version 5 with no authentication.
                    out.write(new byte[] {5, 0});
                    // The request starts with version, command, a reserved byte and the address
                    // type; the low byte of the int is the address type.
                    int type = in.readInt() & 0xff;
                    // Skips the address, which is ignored: 4 bytes for type 1 (IPv4), 16 for type
                    // 4 (IPv6), otherwise a length byte and that many bytes; plus 2 for the port.
                    in.readFully(new byte[(type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte()) + 2]);
                    // Replies success with an IPv4 bound address and port of zeros.
                    out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                    // NO_PROXY keeps this socket out of the socksProxyHost routing, which would
                    // send it back into this proxy.
                    Socket upstream = new Socket(Proxy.NO_PROXY);
                    // target is read at connect time, so a change affects only later connections.
                    upstream.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), target));
                    // Synchronized with closeAll, which runs on the test thread.
                    synchronized (sockets) {
                        sockets.add(client);
                        sockets.add(upstream);
                    }
                    // Only this accept thread writes connections.
                    connections++;
                    pipe(in, upstream.getOutputStream());
                    pipe(upstream.getInputStream(), out);
                }
            } catch (IOException e) {
                // closed
            }
        }

        /**
         * Copies in to out on its own thread until end of stream or an I/O error; neither stream
         * is closed here.
         */
        static void pipe(InputStream in, OutputStream out) {
            new Thread(() -> {
                try {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // closed
                }
            }).start();
        }

        /**
         * Closing both sockets of each pair ends the pipe threads and drops the MIDlet's
         * connection; the list is emptied so a later call skips sockets already closed.
         */
        void closeAll() throws IOException {
            synchronized (sockets) {
                for (Socket socket : sockets) {
                    socket.close();
                }
                sockets.clear();
            }
        }
    }
}
