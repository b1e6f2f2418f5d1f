/*
 * Stand-in for the UI toolkit's flow layout: children at their preferred size, left to right,
 * wrapping to a new row when the panel's width is full.
 */
package unnamed;

public class FlowLayout extends Layout {

    void place(Panel panel) {
        flow(panel, true);
    }

    int height(Panel panel) {
        return flow(panel, false);
    }

    /** Walks the rows, placing the children when place is set; returns the height they take. */
    private static int flow(Panel panel, boolean place) {
        int left = 0;
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < panel.children.size(); i++) {
            Component child = panel.childAt(i);
            int width = child.getPreferredWidth();
            if (left > 0 && left + width > panel.width) {
                left = 0;
                top += rowHeight;
                rowHeight = 0;
            }
            if (place) {
                child.setBounds(left, top, width, child.getPreferredHeight());
            }
            left += width;
            rowHeight = Math.max(rowHeight, child.getPreferredHeight());
        }
        return top + rowHeight;
    }
}
