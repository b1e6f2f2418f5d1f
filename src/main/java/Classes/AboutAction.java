package Classes;

import unnamed.ad;

final class AboutAction implements ad {

    private final AppController menu;

    AboutAction(AppController menu) {
        this.menu = menu;
    }

    public final void a(ImageSaver source) {
        System.out.println("About");
        // Shows the AdCanvas built in startApp, so startApp must have run first.
        MakeUpMidlet.display.setCurrent(this.menu.midlet.mainScreen);
    }
}
