/*
 * Stand-in for the UI toolkit's component: bounds within its parent, a preferred size, painting
 * and taps, drawn on an lcdui Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Component {

    int x;
    int y;
    int width;
    int height;
    int preferredWidth;
    int preferredHeight;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    int getPreferredWidth() {
        return preferredWidth;
    }

    int getPreferredHeight() {
        return preferredHeight;
    }

    final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Paints the component with (0, 0) at its top left corner. */
    void paint(Graphics g) {
    }

    /** A tap at (tapX, tapY), relative to the component's top left corner. */
    void tap(int tapX, int tapY) {
    }
}
