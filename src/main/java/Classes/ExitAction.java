/*
 * Menu action that logs "exit" and destroys the midlet unconditionally, which ends the application
 * through notifyDestroyed.
 */
package Classes;

import unnamed.ActionListener;

final class ExitAction implements ActionListener {

    private final AppController menu;

    ExitAction(AppController menu) {
        this.menu = menu;
    }

    public final void actionPerformed(ImageSaver source) {
        System.out.println("exit");
        this.menu.midlet.destroyApp(true);
    }
}
