/*
 * Full-screen editor that paints a coloured fill, an overlay image, a background image and, while
 * showControls is set, touch controls on top. A tap on a bottom icon saves, goes back or cycles
 * the fill colour. A tap on the plus or minus circle stretches or shrinks the overlay's height and
 * moves a slider dot. A drag moves the overlay's anchor point. A save hides the controls, captures
 * the canvas, scales it and passes it to ImageSaver. paint reads originalImage and overlayImage,
 * so both must be set first; ImageLoadListener sets them.
 */
package Classes;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EditorCanvas extends Canvas {

    /**
     * Static and shared. When it is false, paint skips the controls. A save clears it before
     * capturing, so the saved image has no icons or slider, and nothing in this class sets it back
     * to true.
     */
    static boolean showControls = true;
    private Image backgroundImage;
    Image originalImage;
    private Image saveIcon;
    private Image backIcon;
    private Image colorIcon;
    private MakeUpMidlet midlet;
    int imageIndex;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Fill colour painted under everything. It starts as the case-0 value of the colour cycle in
     * pointerPressed.
     */
    private int bgColor = 908696;
    /**
     * drawX and drawY mark the bottom-centre of the overlay. pointerDragged moves them.
     */
    private int drawX;
    private int drawY;
    private int colorIndex;
    Image overlayImage;
    /**
     * Top of the slider dot. Plus taps raise it only while it is below 200 and minus taps lower it
     * only while it is above 51, so it stays between 51 and 200.
     */
    private int sliderY = 100;
    /**
     * stepUp and stepDown are the growing increments used by the plus and minus taps. Each
     * direction resets the other's increment to zero.
     */
    int stepUp;
    int stepDown;

    public EditorCanvas(MakeUpMidlet midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        this.drawX = 100;
        this.drawY = 100;
        this.canvasWidth = this.getWidth();
        this.canvasHeight = this.getHeight();
    }

    /**
     * Loads the background chosen by imageIndex and scales it to the canvas size. Any failure is
     * swallowed, so the fields keep their earlier images.
     */
    public final void loadImages() {
        try {
            this.backgroundImage = Image.createImage("/res/img" + this.imageIndex + ".png");
            this.backgroundImage = unnamed.ImageScaler.scale(this.backgroundImage, this.getWidth(), this.getHeight());
            this.colorIcon = Image.createImage("/res/col.png");
            this.saveIcon = Image.createImage("/res/save1.png");
            this.backIcon = Image.createImage("/res/back.png");
        } catch (Exception e) {
        }
    }

    /**
     * Paints into an off-screen mutable image. createImage(image) then returns an immutable copy
     * of it.
     */
    public final Image captureScreen() {
        Image image = Image.createImage(this.getWidth(), this.getHeight());
        this.paint(image.getGraphics());

        return Image.createImage(image);
    }

    protected final void paint(Graphics g) {
        g.setColor(this.bgColor);
        g.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
        // The position comes from the original image's size, not the overlay's. An 80 by 100
        // original anchored at (100, 100) is drawn from (60, 0).
        g.drawImage(this.overlayImage, this.drawX - this.originalImage.getWidth() / 2, this.drawY - this.originalImage.getHeight(), 0);
        // The background is drawn after the overlay, so the overlay shows only where the
        // background image is transparent.
        g.drawImage(this.backgroundImage, 0, 0, 0);
        if (showControls) {
            g.setColor(16777215);
            // The slider track is two pixels wide, at x 200 and 201, and runs from y 50 to 200.
            g.drawLine(200, 50, 200, 200);
            g.drawLine(201, 50, 201, 200);

            //Set Save Back and Color
            g.drawImage(this.saveIcon, 0, this.canvasHeight, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(this.colorIcon, this.canvasWidth / 2, this.canvasHeight, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawImage(this.backIcon, this.canvasWidth, this.canvasHeight, Graphics.BOTTOM | Graphics.RIGHT);

            //Set Button + and -
            g.fillArc(190, 50, 20, 20, 0, 360);
            g.fillArc(190, 201, 20, 20, 0, 360);
            g.setColor(0);
            // The minus sign sits in the top circle (y 50 to 70) and the plus sign in the bottom
            // circle (y 201 to 221), matching the tap areas below.
            g.drawString("-", 195, 50, 0);
            g.drawString("+", 195, 201, 0);

            //Slider
            g.setColor(1189833);
            // The dot is drawn at sliderY, so it moves one pixel per accepted plus or minus tap.
            g.fillArc(190, sliderY, 20, 20, 0, 360);

        }
    }

    protected final void pointerPressed(int x, int y) {
        System.out.println("X : " + x + "  Y  :   " + y);
        // The tests run in order. The colour test, x greater than half the width minus the icon
        // width, also covers the back icon's area, so the back test must come before it.
        if (x < this.saveIcon.getWidth() && y > this.canvasHeight - this.saveIcon.getHeight()) {
            this.keyPressed(-6);
        } else if (x > this.canvasWidth - this.backIcon.getWidth() && y > this.canvasHeight - this.backIcon.getHeight()) {
            this.keyPressed(-7);
        } else if (x > this.canvasWidth / 2 - this.backIcon.getWidth() && y > this.canvasHeight - this.backIcon.getHeight()) {
            System.out.println("bbbbbbbbbbbbbb");
            // The old value is compared before the increment. From 7 the index becomes 8 and picks
            // case 8. From 8 it becomes 9, equals 8 in the test and resets to 0. So nine colours
            // cycle.
            if ((this.colorIndex++) == 8) {
                this.colorIndex = 0;
            }
            switch (this.colorIndex) {
                case 0:
                    this.bgColor = 908696;
                    break;
                case 1:
                    this.bgColor = 648424;
                    break;
                case 2:
                    this.bgColor = 13698576;
                    break;
                case 3:
                    this.bgColor = 1588428;
                    break;
                case 4:
                    this.bgColor = 576552;
                    break;
                case 5:
                    this.bgColor = 9339291;
                    break;
                case 6:
                    this.bgColor = 8325298;
                    break;
                case 7:
                    this.bgColor = 16777215;
                    break;
                case 8:
                    this.bgColor = 14160751;
            }
            System.out.println("ind == " + this.colorIndex);
        } else if (x > 190 && y > 200 && y < 220 && this.sliderY < 200) {
            // Plus area: x greater than 190 and y between 200 and 220, and only while the slider
            // can still move down.
            System.out.println("ccccccccccccccccc");
            // The overlay grows only while it is less than 50 pixels taller than the original.
            // stepUp rises by one each tap, so successive taps add 1, 2, 3 pixels.
            if (this.overlayImage.getHeight() < this.originalImage.getHeight() + 50) {
                this.stepDown = 0;
                this.sliderY++;
                System.out.println("yy++    =======          " + this.sliderY);
                System.out.println((this.overlayImage.getHeight() + this.stepDown) + "  ++++     " + this.stepUp);
                // With a 100-pixel original and stepUp at 0, three taps give heights 101, 103 and
                // 106. The width stays the original's.
                this.overlayImage = unnamed.ImageScaler.scale(this.originalImage, this.originalImage.getWidth(),
                        this.overlayImage.getHeight() + ++this.stepUp);
            }
        } else if (x > 190 && y > 50 && y < 70 && this.sliderY > 51) {
            // Minus area: x greater than 190 and y between 50 and 70, and only while the slider is
            // above 51.
            System.out.println("ddddddddddddddd");
            // The overlay shrinks only while it is more than 20 pixels shorter...
            if (this.overlayImage.getHeight() > this.originalImage.getHeight() - 20) {
                this.sliderY--;
                this.stepUp = 0;
                System.out.println("yy--       " + this.sliderY);
                System.out.println((this.overlayImage.getHeight() + this.stepDown) + "    -----     " + this.stepDown);
                this.overlayImage = unnamed.ImageScaler.scale(this.originalImage, this.originalImage.getWidth(),
                        this.overlayImage.getHeight() + --this.stepDown);
            }
        }
        this.repaint();
    }

    protected final void pointerDragged(int x, int y) {
        // Because of the x limits, the anchor moves only for x from 21 to 189 and y above the
        // bottom 30 pixels. The canvas repaints either way.
        if (x > 20 && x < 200 && y < this.canvasHeight - 30 && x < 190) {
            this.drawX = x;
            this.drawY = y;
        }
        this.repaint();
    }

    protected final void keyPressed(int keyCode) {
        // -6 saves and -7 goes back. Both pointerPressed icon taps route here.
        if (keyCode == -6) {
            // A save runs only while the controls are showing, so a second save without resetting
            // showControls does nothing.
            if (showControls) {
                showControls = false;
                // Captured after showControls is cleared, so paint leaves the controls out of the
                // image.
                MakeUpMidlet.savedImage = this.captureScreen();
                // Below a height of 400 the canvas size is passed to unnamed.ImageScaler.scale,
                // otherwise 240 by 240. Names are "SM" plus 0 to 99, so they can repeat.
                if (this.canvasHeight < 400) {
                    MakeUpMidlet.savedImage = unnamed.ImageScaler.scale(MakeUpMidlet.savedImage, this.canvasWidth, this.canvasHeight);
                    ImageSaver.saveImage(MakeUpMidlet.savedImage, "SM" + new Random().nextInt(100));
                } else {
                    MakeUpMidlet.savedImage = unnamed.ImageScaler.scale(MakeUpMidlet.savedImage, 240, 240);
                    ImageSaver.saveImage(MakeUpMidlet.savedImage, "SM" + new Random().nextInt(100));
                }
            }
        } else if (keyCode == -7) {
            // Back hands control to the controller, which rebuilds its gallery screen.
            this.midlet.menu.buildGallery();
            System.out.println("Back22222222222");
        }
        this.repaint();
    }
}
