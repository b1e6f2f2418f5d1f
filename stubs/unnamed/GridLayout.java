/*
 * Stand-in for the UI toolkit's grid layout: equal cells, filled row by row.
 */
package unnamed;

public class GridLayout extends Layout {

    private final int rows;
    private final int columns;

    public GridLayout(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    void place(Panel panel) {
        int cellWidth = panel.width / columns;
        int cellHeight = panel.height / rows;
        for (int i = 0; i < panel.children.size(); i++) {
            panel.childAt(i).setBounds(i % columns * cellWidth, i / columns * cellHeight, cellWidth, cellHeight);
        }
    }

    int height(Panel panel) {
        return rows * tallest(panel);
    }
}
