/*
 * Stand-in for the UI toolkit's screen-level command listener: a Screen that implements it hears
 * every command fired on it, after the command itself.
 */
package unnamed;

import Classes.ImageSaver;

public interface ScreenHandler {

    void handleOuter(ImageSaver event);
}
