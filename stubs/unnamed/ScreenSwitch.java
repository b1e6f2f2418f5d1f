/*
 * Stand-in for the UI toolkit's box layout: children stacked top to bottom at their preferred
 * height and the panel's width. The app asks only for the vertical box (axis 2).
 */
package unnamed;

public class ScreenSwitch extends Layout {

    public ScreenSwitch(int axis) {
    }

    void place(Panel panel) {
        int top = 0;
        for (int i = 0; i < panel.children.size(); i++) {
            Component child = panel.childAt(i);
            child.setBounds(0, top, panel.width, child.getPreferredHeight());
            top += child.getPreferredHeight();
        }
    }

    int height(Panel panel) {
        int height = 0;
        for (int i = 0; i < panel.children.size(); i++) {
            height += panel.childAt(i).getPreferredHeight();
        }
        return height;
    }
}
