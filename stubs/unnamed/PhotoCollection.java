/*
 * Stand-in for the UI toolkit's list model: the entries of a PhotoListScreen.
 */
package unnamed;

import java.util.Vector;

public class PhotoCollection {

    final Vector items = new Vector();

    public void add(PhotoItem item) {
        items.addElement(item);
    }
}
