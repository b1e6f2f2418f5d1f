/*
 * Starts the app in the emulator and checks its menu by screen pixels, or taps a button and waits
 * until the emulator's current MIDlet is no longer the started one.
 */
package Classes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    static final int THEME_BACKGROUND = 0xf0e6d2;

    @Test
    public void startShowsTheFiveButtonsOnTheTheme() throws Exception {
        Emulator.start();
        // buildMenu's places on 240x320; each icon is a flat colour
        int[][] buttons = {{60, 86, 0xd04040}, {161, 86, 0x40a040}, {33, 168, 0x4060d0}, {112, 168, 0xd0a020}, {194, 168, 0x808080}};
        for (int[] button : buttons) {
            Emulator.awaitPixel(button[0], button[1], button[2]);
        }
        assertEquals(THEME_BACKGROUND, Emulator.pixel(Emulator.screen(), 5, 5));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        MakeUpMidlet midlet = Emulator.start();
        // (194, 168) is the grey button's point in the first test's table.
        Emulator.tap(194, 168);
        Emulator.await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
