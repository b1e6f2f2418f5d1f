package Classes;

import java.io.File;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

import unnamed.AdManager;

/**
 * Starts the MIDlet in MicroEmulator's Headless mode with the README's arguments, and acts as its
 * user: taps, drags and keys on the current screen, and reads what the screen shows.
 */
final class Emulator {

    static final File PHOTOS = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/photos");

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Starts the MIDlet afresh, with the photo folder holding the given files only. */
    static MakeUpMidlet start(File... photos) throws Exception {
        return startWith("MakeUp.jad", photos);
    }

    /** Starts the MIDlet afresh with the given JAD's properties. */
    static MakeUpMidlet startWith(String jad, File... photos) throws Exception {
        PHOTOS.mkdirs();
        for (File old : PHOTOS.listFiles()) {
            old.delete();
        }
        for (File photo : photos) {
            java.nio.file.Files.copy(photo.toPath(), new File(PHOTOS, photo.getName()).toPath());
        }
        // a new start of the phone: the ad SDK's state begins anew
        AdManager.getInstance().setEnabled(true);
        unnamed.AppController.adReady = false;
        if (DeviceFactory.getDevice() != null) {
            unnamed.AppController.getInstance().adQueue.removeAllElements();
        }
        MakeUpMidlet.midlet = null;
        Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml", "--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", "--propertiesjad", jad, "Classes.MakeUpMidlet"});
        await(() -> MakeUpMidlet.midlet != null && current() == MakeUpMidlet.midlet.menu);
        return MakeUpMidlet.midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(MakeUpMidlet.midlet).getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    static void drag(int x, int fromY, int toY) {
        display().pointerPressed(x, fromY);
        display().pointerDragged(x, (fromY + toY) / 2);
        display().pointerReleased(x, toY);
    }

    /** The current screen as drawn on the 240x320 display. */
    static Image screen() {
        Image image = Image.createImage(240, 320);
        display().paint(image.getGraphics());
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        return argb[0] & 0xffffff;
    }

    /** Waits until the current screen shows the colour at (x, y). */
    static void awaitPixel(int x, int y, int rgb) throws Exception {
        await(() -> pixel(screen(), x, y) == rgb);
    }
}
