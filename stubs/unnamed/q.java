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

public final class q {

    private static q instance;
    private final Display display;
    private final int width;
    private final int height;

    private q(MIDlet midlet) {
        display = Display.getDisplay(midlet);
        Canvas probe = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        probe.setFullScreenMode(true);
        width = probe.getWidth();
        height = probe.getHeight();
    }

    public static void a(MIDlet midlet) {
        instance = new q(midlet);
    }

    public static q a() {
        return instance;
    }

    /** The full-screen width. */
    public int b_4() {
        return width;
    }

    /** The full-screen height. */
    public int c_4() {
        return height;
    }

    void show(Displayable screen) {
        display.setCurrent(screen);
    }
}
