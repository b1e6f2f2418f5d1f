package Classes;

import unnamed.ad;
import unnamed.as;
import unnamed.ax;

final class GalleryAction implements ad {

    private final AppController menu;

    GalleryAction(AppController menu) {
        this.menu = menu;
    }

    public final void a(ImageSaver source) {
        System.out.println("Gallery");
        try {
            AppController controller;
            (controller = this.menu).f_3();
            controller.E();
            controller.a(new ax(2));
            // With no photos, an alert is shown and the main menu comes back.
            if (!controller.hasPhotos) {
                as.a("Alert", "Gallery is empty...", "Ok", null);
                controller.buildMenu();
                return;
            }
            controller.a_19(controller.photoList);
            controller.f(controller.backCommand);
            controller.z();
            return;
        } catch (Exception e) {
            System.out.println("33333333333333333");
            this.menu.buildMenu();
        }
    }
}
