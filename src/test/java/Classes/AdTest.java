package Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import adserver.AdServer;
import unnamed.AdLoader;
import unnamed.AdManager;

public class AdTest {

    static final int ABOUT_PICTURE = 0x30c0e0;

    @Test
    public void aboutWithNoAdServerShowsTheAboutPicture() throws Exception {
        Emulator.start();
        Emulator.await(() -> unnamed.AppController.adReady);
        Emulator.tap(112, 168);
        Emulator.awaitPixel(120, 100, ABOUT_PICTURE);
        // the ad screen came first, and closed with no ad: ads are off
        assertFalse(AdManager.getInstance().isEnabled());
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
        AdServer server = new AdServer(0, "src/main/resources/res/gal.png", "http://ads.example/click?a=1&b=2");
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Vector queue = unnamed.AppController.getInstance().adQueue;
            new AdLoader(midlet, 240, 266).fetchAd(false);
            Emulator.await(() -> queue.size() == 2);
            assertEquals(64, ((Image) queue.elementAt(0)).getWidth());
            assertEquals("http://ads.example/click?a=1&b=2", queue.elementAt(1));

            new AdLoader(midlet, 240, 266).fetchAd(false);
            Emulator.await(() -> queue.size() == 4);
            List<String> requests = server.requests();
            assertTrue(requests.get(0), requests.get(0).contains("aid=MakeUpAds&") && requests.get(0).contains("&cid=-1&"));
            assertTrue(requests.get(1), requests.get(1).contains("&cid=client1&"));
        } finally {
            System.setProperty("http.proxyPort", port);
            server.stop();
        }
    }

    @Test
    public void theAdCallbacksReachTheMidlet() throws Exception {
        MakeUpMidlet midlet = Emulator.start();
        Vector messages = new Vector();
        Message.addListener((level, title, text, throwable) -> messages.addElement(text));
        midlet.iOpenUrl("");
        Emulator.await(() -> messages.contains(
                "MIDlet requests that the device handle the following URL: http://apps.example/moreApp/smfa.html"));

        Emulator.tap(60, 86);
        Emulator.await(() -> Emulator.pixel(Emulator.screen(), 60, 86) != 0xd04040);
        midlet.lunchAdd();
        Emulator.awaitPixel(60, 86, 0xd04040);

        midlet.midpStop();
        Emulator.await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
