/*
 * Stand-in for the UI toolkit's dialog: a box over the current Screen until a tap or a key
 * closes it. The app passes no cancel label.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Dialog {

    private static String title;
    private static String text;
    private static String ok;

    public static void show(String title, String text, String ok, String cancel) {
        Dialog.title = title;
        Dialog.text = text;
        Dialog.ok = ok;
    }

    static boolean isShown() {
        return title != null;
    }

    /** Closes the dialog; returns whether one was shown. */
    static boolean close() {
        boolean shown = isShown();
        title = null;
        return shown;
    }

    static void paint(Graphics g, int width, int height) {
        if (!isShown()) {
            return;
        }
        int line = Font.getDefaultFont().getHeight() + 4;
        int top = height / 2 - 2 * line;
        g.setColor(UIManager.getInstance().color("barColor", 0x202060));
        g.fillRect(10, top, width - 20, 4 * line);
        g.setColor(UIManager.getInstance().color("barFgColor", 0xffffff));
        g.drawRect(10, top, width - 21, 4 * line - 1);
        g.drawString(title, width / 2, top + 2, Graphics.TOP | Graphics.HCENTER);
        g.drawString(text, width / 2, top + line + 2, Graphics.TOP | Graphics.HCENTER);
        g.drawString(ok, width / 2, top + 3 * line, Graphics.TOP | Graphics.HCENTER);
    }
}
