/*
 * Stand-in for the UI toolkit's layouts: the one base type of Background, BorderLayout,
 * GridLayout, aq (flow) and ScreenSwitch (box).
 */
package unnamed;

public abstract class Layout {

    /** Sets the bounds of the panel's children within the panel's width and height. */
    abstract void place(Panel panel);

    /** The height the panel's children need at the panel's width. */
    abstract int height(Panel panel);

    /** The preferred height of the panel's tallest child. */
    static int tallest(Panel panel) {
        int height = 0;
        for (int i = 0; i < panel.children.size(); i++) {
            height = Math.max(height, panel.childAt(i).getPreferredHeight());
        }
        return height;
    }
}
