/*
 * Stand-in for the UI toolkit's size: a width and a height.
 */
package unnamed;

public final class cd {

    final int width;
    final int height;

    public cd(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
