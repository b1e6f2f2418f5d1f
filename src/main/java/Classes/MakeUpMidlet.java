/*
 * MIDlet entry point. startApp sets up the display, loads a theme from a bundled resource file,
 * creates the ad screen, menu controller and editor canvas, and shows the menu. A failed theme
 * load is only printed. Static fields expose the midlet, its display and the last saved image to
 * other classes. URLs open through the platform, and start and exit interstitial ads are shown
 * through a new manager each time.
 */
package Classes;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.Resources;
import unnamed.UIManager;

public class MakeUpMidlet extends MIDlet implements smapps.AdCallbacks {

    /**
     * Other classes, such as the save tasks, reach the canvas and controller through this static
     * field.
     */
    public static MakeUpMidlet midlet;
    public AppController menu;
    EditorCanvas canvas;
    public static Display display;
    static Image savedImage = null;
    public static String isRFWP = "Yes";
    public String ourHomePageURL = "http://apps.example/moreApp/smfa.html";
    AdCanvas mainScreen;
    private smapps.InterstitialManager adManager;

    public void startApp() {

        unnamed.DisplayManager.init(this);
        // Assigned before the controller is built, because the constructor is passed this static
        // value.
        midlet = this;
        display = Display.getDisplay(this);

        try {
            // load the whole resource file "/res/hidden.res"
            Resources mgr = Resources.open("/res/hidden.res");

            // activate the Nokia theme from the resource manager
            UIManager.getInstance().setTheme(mgr.getTheme("NokiaTheme"));

            // show remaining free memory after the theme is loaded
            System.out.println("Free Memory after Them Load: " + Runtime.getRuntime().freeMemory());
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }

        mainScreen = new AdCanvas(this);
        menu = new AppController(midlet);
        canvas = new EditorCanvas(this);
        menu.buildMenu();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void ExisMainApp() {
        destroyApp(true);
    }

    public void iOpenUrl(String url) {
        System.out.println("iOpenUrl " + url);
        String targetUrl = url;
        //Show moreapps URL
        if (url.length() == 0 || !url.startsWith("http")) {
            targetUrl = ourHomePageURL;
        }

        try {
            System.out.println("iOpenUrl " + targetUrl);
            // Any failure of the platform request is ignored.
            platformRequest(targetUrl);
        } catch (Exception e) {
            // Do nothing if fails
        }
    }

    public void startMainApp() {
        menu.buildMenu();
    }

    public void launchAd() {
        adManager = new smapps.InterstitialManager(this, 0, null, this);
        adManager.showStartAd();
    }

    public void midpStop() {
        adManager = new smapps.InterstitialManager(this, 0, null, this);
        adManager.showExitAd();
    }
}
