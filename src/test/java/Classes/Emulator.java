package Classes;

import java.io.File;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's Headless mode, as the README's start does, and acts as its user. */
final class Emulator {

    static final File PHOTOS = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/photos");

    interface Condition {
        boolean holds() throws Exception;
    }

    static MakeUpMidlet start() throws Exception {
        PHOTOS.mkdirs();
        MakeUpMidlet.midlet = null;
        Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml", "--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", "--propertiesjad", "MakeUp.jad", "Classes.MakeUpMidlet"});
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

    /** The current screen as drawn. */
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
}
