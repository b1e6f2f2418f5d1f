/*
 * Stand-in for the UI toolkit's layouts: the one base type of Background, BorderLayout,
 * GridLayout, aq (flow) and ScreenSwitch (box).
 */
package unnamed;

public abstract class Layout {

    /** Sets the bounds of the panel's children within the panel's width and height. */
    abstract void place(Panel panel);

    /** The width the panel's children need. */
    int width(Panel panel) {
        int width = 0;
        for (int i = 0; i < panel.children.size(); i++) {
            width = Math.max(width, panel.childAt(i).getPreferredWidth());
        }
        return width;
    }

    /** The height the panel's children need at the panel's width. */
    abstract int height(Panel panel);
}
