/*
 * Stand-in for the UI toolkit's icon button: a tap makes it the pressed button and fires its
 * listener.
 */
package unnamed;

import Classes.ImageSaver;

public class Button extends ImageItem {

    private static Button pressed;
    private ActionListener listener;

    public Button(ImageHelper icon) {
        super(icon);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /** The button's state: 0 for the button tapped last, 1 for the others. */
    public int getState() {
        return pressed == this ? 0 : 1;
    }

    void tap(int tapX, int tapY) {
        pressed = this;
        if (listener != null) {
            listener.actionPerformed(new ImageSaver(this, tapX, tapY));
        }
    }
}
