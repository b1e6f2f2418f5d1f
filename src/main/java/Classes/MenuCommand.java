/*
 * Command with the given label that rebuilds the controller's main menu when fired.
 */
package Classes;

import unnamed.PhotoItem;

final class MenuCommand extends PhotoItem {

    private final AppController menu;

    MenuCommand(AppController menu, String name) {
        super(name);
        this.menu = menu;
    }

    public final void actionPerformed(ImageSaver source) {
        this.menu.buildMenu();
    }
}
