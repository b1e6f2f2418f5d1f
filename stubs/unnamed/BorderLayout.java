/*
 * Stand-in for the UI toolkit's border layout: the "Center" child fills the panel (the only
 * place the app uses).
 */
package unnamed;

public class BorderLayout extends Layout {

    void place(Panel panel) {
        for (int i = 0; i < panel.children.size(); i++) {
            panel.childAt(i).setBounds(0, 0, panel.width, panel.height);
        }
    }

    int height(Panel panel) {
        return tallest(panel);
    }
}
