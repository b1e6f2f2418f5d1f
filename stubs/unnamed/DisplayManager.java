/*
 * Stand-in for the UI toolkit's display: set up once with the MIDlet, it knows the full-screen
 * size and makes screens current.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class DisplayManager {

    private static DisplayManager instance;
    private final Display display;
    private final int width;
    private final int height;

    private DisplayManager(MIDlet midlet) {
        display = Display.getDisplay(midlet);
        Canvas probe = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        probe.setFullScreenMode(true);
        width = probe.getWidth();
        height = probe.getHeight();
    }

    public static void init(MIDlet midlet) {
        instance = new DisplayManager(midlet);
    }

    public static DisplayManager getInstance() {
        return instance;
    }

    /** The full-screen width. */
    public int getDisplayWidth() {
        return width;
    }

    /** The full-screen height. */
    public int getDisplayHeight() {
        return height;
    }

    void show(Displayable screen) {
        display.setCurrent(screen);
    }
}
