/*
 * Stand-in for the UI toolkit's size: a width and a height.
 */
package unnamed;

public final class Dimension {

    final int width;
    final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
