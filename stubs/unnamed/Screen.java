/*
 * Stand-in for the UI toolkit's screen: a full-screen lcdui Canvas with one root Panel and a bar
 * of commands at the bottom (tapped, or fired by the soft keys -6 and -7). A drag scrolls
 * content taller than the screen; a tap goes to the component under it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import Classes.ImageSaver;

public class Screen extends Canvas {

    private static final int DRAG_SLOP = 5;
    private final Panel root = new Panel();
    private final Vector commands = new Vector();
    private int scroll;
    private int pressY;
    private int lastY;
    private boolean dragged;

    public Screen() {
        setFullScreenMode(true);
    }

    public int getScreenWidth() {
        return DisplayManager.getInstance().getDisplayWidth();
    }

    public int getScreenHeight() {
        return DisplayManager.getInstance().getDisplayHeight();
    }

    /** Drops the components. */
    public void clearScreen() {
        root.children.removeAllElements();
    }

    /** Drops the commands. */
    public void reset() {
        commands.removeAllElements();
    }

    public void setLayout(Layout layout) {
        root.setLayout(layout);
    }

    public void addComponent(Component component) {
        root.addComponent(component);
    }

    public void add(String constraint, Component component) {
        root.addComponent(component);
    }

    public void addCommand(PhotoItem command) {
        commands.addElement(command);
    }

    /** Lays the components out, makes the screen current and repaints it. */
    public void refresh() {
        root.setBounds(0, 0, getScreenWidth(), contentHeight());
        root.height = Math.max(root.height, root.getPreferredHeight());
        root.layout();
        scroll = 0;
        DisplayManager.getInstance().show(this);
        repaint();
    }

    private int barHeight() {
        return commands.isEmpty() ? 0 : Font.getDefaultFont().getHeight() + 6;
    }

    private int contentHeight() {
        return getScreenHeight() - barHeight();
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        g.setColor(UIManager.getInstance().color("bgColor", 0xffffff));
        g.fillRect(0, 0, width, height);
        g.translate(0, -scroll);
        root.paint(g);
        g.translate(0, scroll);
        int bar = barHeight();
        if (bar > 0) {
            g.setColor(UIManager.getInstance().color("barColor", 0x202060));
            g.fillRect(0, height - bar, width, bar);
            g.setColor(UIManager.getInstance().color("barFgColor", 0xffffff));
            int cell = width / commands.size();
            for (int i = 0; i < commands.size(); i++) {
                g.drawString(commands.elementAt(i).toString(), i * cell + cell / 2, height - bar + 3,
                        Graphics.TOP | Graphics.HCENTER);
            }
        }
        Dialog.paint(g, width, height);
    }

    protected void pointerPressed(int x, int y) {
        pressY = y;
        lastY = y;
        dragged = false;
    }

    protected void pointerDragged(int x, int y) {
        if (dragged || Math.abs(y - pressY) > DRAG_SLOP) {
            dragged = true;
            scroll = Math.max(0, Math.min(root.height - contentHeight(), scroll + lastY - y));
            lastY = y;
            repaint();
        }
    }

    protected void pointerReleased(int x, int y) {
        // the emulator may drop drag events: the release finishes the drag
        pointerDragged(x, y);
        if (Dialog.close()) {
            repaint();
        } else if (!dragged) {
            if (y >= getHeight() - barHeight()) {
                fire(x * commands.size() / getWidth());
            } else {
                root.tap(x, y + scroll);
            }
        }
    }

    protected void keyPressed(int keyCode) {
        if (Dialog.close()) {
            repaint();
        } else if (!commands.isEmpty() && keyCode == -6) {
            fire(0);
        } else if (!commands.isEmpty() && keyCode == -7) {
            fire(commands.size() - 1);
        }
    }

    /** Fires the command: the command acts, then the screen hears it when it is a ScreenHandler. */
    private void fire(int index) {
        PhotoItem command = (PhotoItem) commands.elementAt(index);
        ImageSaver event = new ImageSaver(command, root, 0, 0);
        command.actionPerformed(event);
        if (this instanceof ScreenHandler) {
            ((ScreenHandler) this).handleOuter(event);
        }
    }
}
