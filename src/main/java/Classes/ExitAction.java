package Classes;

import unnamed.ad;

final class ExitAction implements ad {

    private final AppController menu;

    ExitAction(AppController menu) {
        this.menu = menu;
    }

    public final void a(ImageSaver source) {
        System.out.println("exit");
        // destroyApp calls notifyDestroyed, which ends the MIDlet.
        this.menu.midlet.destroyApp(true);
    }
}
