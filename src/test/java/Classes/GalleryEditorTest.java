/*
 * Drives the gallery, the frame grid and the editor through the headless emulator by tapping
 * screen positions and waiting for known colours at known pixels. Tests reach the editor either
 * through the gallery list or through CameraTest.capture followed by openLastFrame. They then
 * check the editor's image sizes and colours and the PNG files that saving writes into the
 * emulator's photo folder. Each test starts the MIDlet afresh, which empties that folder, so
 * counting the files there shows what a save added.
 */
package Classes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GalleryEditorTest {

    /**
     * Colour checked where a dialog or a command bar is drawn, at (15, 130) or (120, 315).
     */
    static final int DIALOG = 0x5a2d82;
    /**
     * Colour at (40, 250) in the editor before any colour change.
     */
    static final int START_COLOR = 0x0ddd98;

    @Test
    public void emptyGalleryShowsTheDialogOverTheMenu() throws Exception {
        Emulator.start();
        // (161, 86) is the gallery button; with no photos a dialog covers part of the menu, which
        // still shows at (60, 86).
        Emulator.tap(161, 86);
        Emulator.awaitPixel(15, 130, DIALOG);
        assertEquals(0xd04040, Emulator.pixel(Emulator.screen(), 60, 86));
        // Tapping (120, 160) dismisses the dialog.
        Emulator.tap(120, 160);
        Emulator.awaitPixel(15, 130, MenuTest.THEME_BACKGROUND);
    }

    @Test
    public void aPhotoFromTheGalleryGoesToTheEditor() throws Exception {
        // The folder holds only photo.png, so the list's first entry, tapped at (20, 8), is that
        // photo.
        MakeUpMidlet midlet = Emulator.start(new File("camera/photo.png"));
        Emulator.tap(161, 86);
        // the list, with its Back command
        Emulator.awaitPixel(120, 315, DIALOG);
        Emulator.tap(20, 8);
        // The frame grid's border shows that the photo was read and handed to the editor.
        Emulator.awaitPixel(15, 50, 0x8b0000);
        CameraTest.assertPhoto(midlet.canvas.originalImage);
    }

    @Test
    public void aFolderOrAFileThatIsNoImageOpensNothing() throws Exception {
        // Neither a folder nor a non-image file can be read as an image, so tapping the entry
        // changes nothing.
        for (File entry : new File[] {new File("camera"), new File("README.md")}) {
            Emulator.start(entry);
            Emulator.tap(161, 86);
            Emulator.awaitPixel(120, 315, DIALOG);
            Emulator.tap(20, 8);
            // the list stays, with its Back command
            Emulator.tap(120, 315);
            Emulator.awaitPixel(60, 86, 0xd04040);
        }
    }

    /** Scrolls the grid to its last rows and taps the last frame. */
    static MakeUpMidlet openLastFrame() throws Exception {
        MakeUpMidlet midlet = CameraTest.capture();
        // Drags up from y 280 to 40 to scroll the grid; (180, 250) then hits the right column of
        // the last row, the tenth frame, index 9.
        Emulator.drag(120, 280, 40);
        Emulator.tap(180, 250);
        Emulator.await(() -> Emulator.current() == midlet.canvas);
        return midlet;
    }

    @Test
    public void theTappedFrameIsLoadedOverThePhoto() throws Exception {
        MakeUpMidlet midlet = openLastFrame();
        assertEquals(9, midlet.canvas.imageIndex);
        Emulator.awaitPixel(2, 2, 0x556b2f);
        // the photo, 80x100, centred on x 100 with its bottom on y 100
        Emulator.awaitPixel(65, 30, 0xff0000);
    }

    @Test
    public void editorMovesResizesAndColours() throws Exception {
        MakeUpMidlet midlet = openLastFrame();
        Emulator.display().pointerDragged(150, 250);
        // Centred on x 150 with its bottom at 250, the 80x100 photo spans x 110 to 190 and y 150
        // to 250, so (115, 155) falls in its red top-left quadrant.
        Emulator.awaitPixel(115, 155, 0xff0000);
        // outside the area the drag may use: the photo stays
        Emulator.display().pointerDragged(195, 250);
        Emulator.display().pointerDragged(150, 300);
        // No screen change to wait for, so the test sleeps before it checks.
        Thread.sleep(200);
        assertEquals(0xff0000, Emulator.pixel(Emulator.screen(), 115, 155));

        // Taps at (200, 210) grow the overlay's height from 100 to 101, then to 103; a tap at
        // (200, 60) brings it to 102.
        Emulator.tap(200, 210);
        Emulator.await(() -> midlet.canvas.overlayImage.getHeight() == 101);
        Emulator.tap(200, 210);
        Emulator.await(() -> midlet.canvas.overlayImage.getHeight() == 103);
        Emulator.tap(200, 60);
        Emulator.await(() -> midlet.canvas.overlayImage.getHeight() == 102);

        Emulator.awaitPixel(40, 250, START_COLOR);
        // The first tap at (120, 310) changes the colour, and eight more, nine in all, bring back
        // START_COLOR.
        Emulator.tap(120, 310);
        Emulator.awaitPixel(40, 250, 0x09e4e8);
        for (int i = 0; i < 8; i++) {
            Emulator.tap(120, 310);
        }
        Emulator.awaitPixel(40, 250, START_COLOR);
    }

    /**
     * Waits until the photo folder holds exactly one file and an Alert is shown; the one-element
     * array carries the file out of the lambda.
     */
    static File awaitSavedFile() throws Exception {
        File[] saved = new File[1];
        Emulator.await(() -> {
            File[] files = Emulator.PHOTOS.listFiles();
            saved[0] = files.length == 1 ? files[0] : null;
            return saved[0] != null && Emulator.current() instanceof Alert;
        });
        return saved[0];
    }

    @Test
    public void saveWritesTheEditorPictureAsPng() throws Exception {
        MakeUpMidlet midlet = openLastFrame();
        Emulator.tap(5, 315);
        File saved = awaitSavedFile();
        assertTrue(saved.getName().matches("SM[0-9]+\\.png"));

        // captureScreen with the controls hidden gives the expected picture; showControls is
        // static, so it is set back at once for the rest of the test.
        EditorCanvas.showControls = false;
        Image editor = midlet.canvas.captureScreen();
        EditorCanvas.showControls = true;
        int[] expected = new int[240 * 320];
        editor.getRGB(expected, 0, 240, 0, 0, 240, 320);
        BufferedImage png = ImageIO.read(saved);
        assertEquals(240, png.getWidth());
        assertEquals(320, png.getHeight());
        // The PNG must be 240x320 and match that picture pixel for pixel.
        assertArrayEquals(expected, png.getRGB(0, 0, 240, 320, null, 0, 240));
        // no controls: the slider's track shows the background
        assertNotEquals(0xffffff, png.getRGB(200, 120) & 0xffffff);

        // a second save, with the left soft key, once the alert is dismissed
        assertTrue(saved.delete());
        // Dismissing the alert returns the display to the editor.
        Emulator.display().commandAction(Alert.DISMISS_COMMAND, Emulator.current());
        Emulator.await(() -> Emulator.current() == midlet.canvas);
        Emulator.display().keyPressed(-6);
        awaitSavedFile();
    }

    @Test
    public void saveKeepsThePicturesAlreadyThere() throws Exception {
        openLastFrame();
        // Fills SM0 to SM99, each with a one-byte body equal to its number, so an overwrite would
        // change a file's contents.
        for (int i = 0; i < 100; i++) {
            Files.write(new File(Emulator.PHOTOS, "SM" + i + ".png").toPath(), new byte[] {(byte) i});
        }
        Emulator.tap(5, 315);
        Emulator.await(() -> Emulator.current() instanceof Alert);
        for (int i = 0; i < 100; i++) {
            assertArrayEquals(new byte[] {(byte) i}, Files.readAllBytes(new File(Emulator.PHOTOS, "SM" + i + ".png").toPath()));
        }
        // The save picks a name of the form SM<digits>_1.png, and it is the only file added: 100
        // old files plus 1.
        String[] names = Emulator.PHOTOS.list((folder, name) -> name.matches("SM[0-9]+_1\\.png"));
        assertEquals(1, names.length);
        assertEquals(101, Emulator.PHOTOS.list().length);
    }

    @Test
    public void backFromTheEditorShowsTheGrid() throws Exception {
        MakeUpMidlet midlet = openLastFrame();
        // (235, 315) is Back, which leaves the editor for the menu screen, still showing the frame
        // grid.
        Emulator.tap(235, 315);
        Emulator.await(() -> Emulator.current() == midlet.menu);
        Emulator.awaitPixel(15, 50, 0x8b0000);
    }
}
