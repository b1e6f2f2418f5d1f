/*
 * Menu action that replaces the controller's screen with the shared photo list and a back command
 * under a two-way screen-switch layout. When the controller has no photos, it shows an "empty"
 * alert and rebuilds the menu instead. Any exception also falls back to the menu.
 */
package Classes;

import unnamed.ActionListener;
import unnamed.Dialog;
import unnamed.ScreenSwitch;

final class GalleryAction implements ActionListener {

    private final AppController menu;

    GalleryAction(AppController menu) {
        this.menu = menu;
    }

    public final void actionPerformed(ImageSaver source) {
        System.out.println("Gallery");
        try {
            AppController controller = this.menu;
            controller.clearScreen();
            controller.reset();
            controller.setLayout(new ScreenSwitch(2));
            if (!controller.hasPhotos) {
                Dialog.show("Alert", "Gallery is empty...", "Ok", null);
                controller.buildMenu();
                return;
            }
            // Reached only when photos exist. The list and the back command are added, and then
            // the screen is refreshed.
            controller.addComponent(controller.photoList);
            controller.addCommand(controller.backCommand);
            controller.refresh();
            return;
        } catch (Exception e) {
            System.out.println("33333333333333333");
            this.menu.buildMenu();
        }
    }
}
