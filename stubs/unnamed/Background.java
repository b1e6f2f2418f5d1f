/*
 * Stand-in for the UI toolkit's absolute layout: each child keeps the place that setX and setY
 * gave it, at its preferred size, on a panel of the given height.
 */
package unnamed;

public class Background extends Layout {

    private final int height;

    /** The panel is as wide as the screen; the width is not needed. */
    public Background(int width, int height) {
        this.height = height;
    }

    void place(Panel panel) {
        for (int i = 0; i < panel.children.size(); i++) {
            Component child = panel.childAt(i);
            child.setBounds(child.x, child.y, child.getPreferredWidth(), child.getPreferredHeight());
        }
    }

    int height(Panel panel) {
        return height;
    }
}
