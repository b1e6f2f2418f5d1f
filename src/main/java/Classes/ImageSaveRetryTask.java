package Classes;

import java.util.Random;

final class ImageSaveRetryTask implements Runnable {

    public final void run() {
        // Same steps as ImageSaveTask: capture, pass 240, 240 to unnamed.ImageScaler.scale, then
        // save as "SM" plus 0 to 99.
        MakeUpMidlet.savedImage = unnamed.ImageScaler.scale(MakeUpMidlet.midlet.canvas.captureScreen(), 240, 240);
        ImageSaver.retrying = true;
        ImageSaver.saveImage(MakeUpMidlet.savedImage, "SM" + new Random().nextInt(100));
        ImageSaver.retrying = false;
    }
}
