/*
 * Stand-in for the UI toolkit's listener interface (the toolkit that the app's jar carried is not
 * to be had).
 */
package unnamed;

import Classes.ImageSaver;

public interface ActionListener {

    void actionPerformed(ImageSaver event);
}
