/*
 * Stand-in for the UI toolkit's image label: shows an image, centred across its width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ImageItem extends Component {

    private final ImageHelper icon;

    public ImageItem(ImageHelper icon) {
        this.icon = icon;
        if (icon != null) {
            preferredWidth = icon.image.getWidth();
            preferredHeight = icon.image.getHeight();
        }
    }

    void paint(Graphics g) {
        if (icon != null) {
            g.drawImage(icon.image, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
