/*
 * Menu action that logs "About" and puts the midlet's main screen on the shared static display.
 */
package Classes;

import unnamed.ActionListener;

final class AboutAction implements ActionListener {

    private final AppController menu;

    AboutAction(AppController menu) {
        this.menu = menu;
    }

    public final void actionPerformed(ImageSaver source) {
        System.out.println("About");
        MakeUpMidlet.display.setCurrent(this.menu.midlet.mainScreen);
    }
}
