/*
 * Makes the photo selected in the controller's list the editor's overlay. It reads the named file
 * into the controller's snapshotBytes and decodes it. The result is scaled to 80 by 100, stored as
 * both originalImage and overlayImage, the canvas's resize steps are reset, and the gallery is
 * rebuilt.
 */
package Classes;

import javax.microedition.lcdui.Image;

import unnamed.ActionListener;

final class ImageLoadListener implements ActionListener {

    private final AppController menu;

    ImageLoadListener(AppController menu) {
        this.menu = menu;
    }

    public final void actionPerformed(ImageSaver source) {

        System.out.println(this.menu.photoList.getSelectedItem().toString());

        try {
            this.menu.snapshotBytes = this.menu.readFileBytes(this.menu.photoList.getSelectedItem().toString());
        } catch (Exception e) {
            // A file that cannot be read as an image opens nothing: the list stays.
            return;
        }
        this.menu.midlet.canvas.originalImage = Image.createImage(this.menu.snapshotBytes, 0, this.menu.snapshotBytes.length);
        // Both fields hold the same scaled image, so later resizing starts from the 80 by 100
        // size.
        this.menu.midlet.canvas.overlayImage = (this.menu.midlet.canvas.originalImage = unnamed.ImageScaler.scale(this.menu.midlet.canvas.originalImage, 80, 100));
        this.menu.midlet.canvas.stepUp = 0;
        this.menu.midlet.canvas.stepDown = 0;
        this.menu.buildGallery();
    }
}
