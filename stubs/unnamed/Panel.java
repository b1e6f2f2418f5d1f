/*
 * Stand-in for the UI toolkit's container: its layout places its children, and it paints them
 * and hands each tap to the child under it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Panel extends Component {

    final Vector children = new Vector();
    private Layout layout = new FlowLayout();

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void addComponent(Component component) {
        children.addElement(component);
    }

    Component childAt(int i) {
        return (Component) children.elementAt(i);
    }

    int getPreferredHeight() {
        return layout.height(this);
    }

    /** Places the children within this panel's bounds, then lays out the panels among them. */
    void layout() {
        layout.place(this);
        for (int i = 0; i < children.size(); i++) {
            if (childAt(i) instanceof Panel) {
                ((Panel) childAt(i)).layout();
            }
        }
    }

    void paint(Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        for (int i = 0; i < children.size(); i++) {
            Component child = childAt(i);
            g.translate(child.x, child.y);
            g.clipRect(0, 0, child.width, child.height);
            child.paint(g);
            g.translate(-child.x, -child.y);
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    void tap(int tapX, int tapY) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Component child = childAt(i);
            if (tapX >= child.x && tapX < child.x + child.width && tapY >= child.y && tapY < child.y + child.height) {
                child.tap(tapX - child.x, tapY - child.y);
                return;
            }
        }
    }
}
