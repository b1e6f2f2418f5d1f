/*
 * Stand-in for the UI toolkit's resource file reader. The file is plain text: a line "[Name]"
 * starts a theme, "key=value" lines fill it, lines starting with '#' are comments.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public final class Resources {

    private final Hashtable themes = new Hashtable();

    public static Resources open(String path) throws IOException {
        InputStream in = Resources.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("Resource file not found: " + path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            bytes.write(b);
        }
        in.close();
        Resources resources = new Resources();
        Hashtable theme = null;
        String text = new String(bytes.toByteArray(), "UTF-8");
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            start = end + 1;
            int equals = line.indexOf('=');
            if (line.startsWith("[") && line.endsWith("]")) {
                theme = new Hashtable();
                resources.themes.put(line.substring(1, line.length() - 1), theme);
            } else if (theme != null && equals > 0 && !line.startsWith("#")) {
                theme.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        return resources;
    }

    /** The named theme, or null when the file has none of that name. */
    public Hashtable getTheme(String name) {
        return (Hashtable) themes.get(name);
    }
}
