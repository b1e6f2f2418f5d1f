package Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CameraTest {

    static final int[][] PHOTO_QUADRANTS = {{10, 10, 0xff0000}, {70, 10, 0x00ff00}, {10, 90, 0x0000ff}, {70, 90, 0xffff00}};

    /** Camera, then Capture: the frames grid follows, with the photo in the editor. */
    static MakeUpMidlet capture() throws Exception {
        MakeUpMidlet midlet = Emulator.start();
        Emulator.tap(60, 86);
        // the viewfinder draws the camera's frame: camera/photo.png's red quadrant at its top left
        Emulator.awaitPixel(10, 10, 0xff0000);
        Emulator.tap(120, 315);
        // the first thumbnail's frame border
        Emulator.awaitPixel(15, 50, 0x8b0000);
        return midlet;
    }

    static void assertPhoto(Image photo) {
        assertEquals(80, photo.getWidth());
        assertEquals(100, photo.getHeight());
        for (int[] quadrant : PHOTO_QUADRANTS) {
            assertEquals(quadrant[2], Emulator.pixel(photo, quadrant[0], quadrant[1]));
        }
    }

    @Test
    public void captureGivesTheEditorTheCameraPhoto() throws Exception {
        MakeUpMidlet midlet = capture();
        assertPhoto(midlet.canvas.originalImage);
        assertEquals(midlet.canvas.originalImage, midlet.canvas.overlayImage);
    }

    @Test
    public void backFromTheGridShowsTheMenu() throws Exception {
        capture();
        Emulator.tap(120, 315);
        Emulator.awaitPixel(60, 86, 0xd04040);
    }

    @Test
    public void aCameraThatFailsGivesTheMenuBack() throws Exception {
        String snapshot = System.getProperty("camera.snapshot");
        try {
            // the snapshot fails: Capture releases the camera and shows the menu
            System.setProperty("camera.snapshot", "camera/missing.png");
            MakeUpMidlet midlet = Emulator.start();
            Emulator.tap(60, 86);
            Emulator.awaitPixel(120, 315, GalleryEditorTest.DIALOG);
            Emulator.tap(120, 315);
            Emulator.awaitPixel(60, 86, 0xd04040);
            assertNull(midlet.menu.player);

            // no camera: the player cannot be made, and the menu stays, with no Capture command
            System.clearProperty("camera.snapshot");
            Emulator.tap(60, 86);
            Emulator.awaitPixel(60, 86, 0xd04040);
            assertNotEquals(GalleryEditorTest.DIALOG, Emulator.pixel(Emulator.screen(), 120, 315));
        } finally {
            System.setProperty("camera.snapshot", snapshot);
        }
    }
}
