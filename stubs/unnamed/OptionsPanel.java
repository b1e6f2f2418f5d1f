/*
 * Stand-in for the UI toolkit's list renderer settings: whether row numbers are shown and the
 * selected row is highlighted.
 */
package unnamed;

public class OptionsPanel {

    boolean shown = true;
    boolean active = true;

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
