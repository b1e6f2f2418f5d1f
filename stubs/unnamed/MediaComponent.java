/*
 * Stand-in for the UI toolkit's camera viewfinder: draws the player's current frame, its
 * VideoControl snapshot, scaled to the viewfinder's bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class MediaComponent extends Component {

    private final Player player;

    public MediaComponent(Player player) {
        this.player = player;
    }

    public void setPreferredWidth(int width) {
        preferredWidth = width;
    }

    public void setPreferredHeight(int height) {
        preferredHeight = height;
    }

    public void setPreferredSize(Dimension size) {
        preferredWidth = size.width;
        preferredHeight = size.height;
    }

    void paint(Graphics g) {
        try {
            byte[] frame = ((VideoControl) player.getControl("VideoControl")).getSnapshot(null);
            g.drawImage(ImageScaler.scale(Image.createImage(frame, 0, frame.length), width, height), 0, 0, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            g.setColor(UIManager.getInstance().color("fgColor", 0x000000));
            g.drawString("No camera frame", 2, 2, Graphics.TOP | Graphics.LEFT);
        }
    }
}
