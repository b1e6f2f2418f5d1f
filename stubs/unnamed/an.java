/*
 * Stand-in for the UI toolkit's resource file reader. The file is plain text: a line "[Name]"
 * starts a theme, "key=value" lines fill it, lines starting with '#' are comments.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public final class an {

    private final Hashtable themes = new Hashtable();

    public static an a(String path) throws IOException {
        InputStream in = an.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("Resource file not found: " + path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            bytes.write(b);
        }
        in.close();
        an resources = new an();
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
    public Hashtable a_3(String name) {
        return (Hashtable) themes.get(name);
    }
}
