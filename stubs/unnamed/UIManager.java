/*
 * Stand-in for the UI toolkit's UI manager: holds the theme that the components draw with.
 */
package unnamed;

import java.util.Hashtable;

public final class UIManager {

    private static final UIManager instance = new UIManager();
    private Hashtable theme = new Hashtable();

    public static UIManager getInstance() {
        return instance;
    }

    public void setTheme(Hashtable theme) {
        this.theme = theme;
    }

    /** The theme's colour for the key (hex RGB), or the fallback when the theme has none. */
    int color(String key, int fallback) {
        String value = theme == null ? null : (String) theme.get(key);
        return value == null ? fallback : Integer.parseInt(value, 16);
    }
}
