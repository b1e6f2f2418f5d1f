/*
 * Stand-in for the UI toolkit's list: one row a name; a tap selects the row and fires the
 * listener.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import Classes.ImageSaver;

public class PhotoListScreen extends Component {

    private static final int ROW_PADDING = 8;
    private final PhotoCollection model;
    private OptionsPanel options = new OptionsPanel();
    private ActionListener listener;
    private int selected;

    public PhotoListScreen(PhotoCollection model) {
        this.model = model;
        preferredHeight = model.items.size() * rowHeight();
    }

    public void setOptions(OptionsPanel options) {
        this.options = options;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /** The selected entry. */
    public PhotoItem getSelectedItem() {
        return (PhotoItem) model.items.elementAt(selected);
    }

    private static int rowHeight() {
        return Font.getDefaultFont().getHeight() + ROW_PADDING;
    }

    void paint(Graphics g) {
        int rowHeight = rowHeight();
        for (int i = 0; i < model.items.size(); i++) {
            if (options.active && i == selected) {
                g.setColor(UIManager.getInstance().color("selColor", 0x3366cc));
                g.fillRect(0, i * rowHeight, width, rowHeight);
            }
            g.setColor(UIManager.getInstance().color("fgColor", 0x000000));
            String row = model.items.elementAt(i).toString();
            g.drawString(options.shown ? (i + 1) + ". " + row : row, 4, i * rowHeight + ROW_PADDING / 2,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    void tap(int tapX, int tapY) {
        int row = tapY / rowHeight();
        if (row < model.items.size()) {
            selected = row;
            if (listener != null) {
                listener.actionPerformed(new ImageSaver(this, tapX, tapY));
            }
        }
    }
}
