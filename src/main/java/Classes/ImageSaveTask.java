package Classes;

import java.util.Random;

final class ImageSaveTask implements Runnable {

    public final void run() {
        // Captures the canvas with the current showControls state and passes 240, 240 to
        // unnamed.ImageScaler.scale. Names "SM" plus 0 to 99 can repeat.
        MakeUpMidlet.savedImage = unnamed.ImageScaler.scale(MakeUpMidlet.midlet.canvas.captureScreen(), 240, 240);
        ImageSaver.retrying = true;
        ImageSaver.saveImage(MakeUpMidlet.savedImage, "SM" + new Random().nextInt(100));
        ImageSaver.retrying = false;
    }
}
