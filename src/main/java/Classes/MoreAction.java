/*
 * Menu action that only logs "More". Its constructor ignores the controller argument.
 */
package Classes;

import unnamed.ActionListener;

final class MoreAction implements ActionListener {

    MoreAction(AppController menu) {
    }

    public final void actionPerformed(ImageSaver source) {
        System.out.println("More");
    }
}
