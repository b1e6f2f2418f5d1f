/*
 * Stand-in for the UI toolkit's absolute layout: each child keeps the place that setX and setY
 * gave it, at its preferred size, on a panel of the given size.
 */
package unnamed;

public class Background extends Layout {

    private final int width;
    private final int height;

    public Background(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void place(Panel panel) {
        for (int i = 0; i < panel.children.size(); i++) {
            Component child = panel.childAt(i);
            child.setBounds(child.x, child.y, child.getPreferredWidth(), child.getPreferredHeight());
        }
    }

    int width(Panel panel) {
        return width;
    }

    int height(Panel panel) {
        return height;
    }
}
