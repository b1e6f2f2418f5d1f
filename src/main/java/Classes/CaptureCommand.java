/*
 * Command with the given label that, when fired, passes its controller to the static
 * AppController.captureSnapshot.
 */
package Classes;

import unnamed.PhotoItem;

final class CaptureCommand extends PhotoItem {

    private final AppController menu;

    CaptureCommand(AppController menu, String name) {
        super(name);
        this.menu = menu;
    }

    public final void actionPerformed(ImageSaver source) {
        AppController.captureSnapshot(this.menu);
    }
}
