/*
 * Stand-in for the UI toolkit's command and list entry: a name, and what a command does when
 * it is fired.
 */
package unnamed;

import Classes.ImageSaver;

public class PhotoItem {

    private final String name;

    public PhotoItem(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    /** What the command does; a plain entry does nothing. */
    public void actionPerformed(ImageSaver event) {
    }
}
