/*
 * Menu action that turns the controller's screen into a live camera view. It clears and resets the
 * controller, sets a flow layout and adds a Capture command. It then opens an image-capture player
 * and keeps the player and its video control in controller fields. The player is wrapped in a
 * media component sized from the display, added in the centre and started. If an I/O or media
 * error occurs, it prints the message, releases the camera and returns without refreshing the
 * screen.
 */
package Classes;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

import unnamed.ActionListener;
import unnamed.Dimension;
import unnamed.FlowLayout;
import unnamed.MediaComponent;

final class CameraAction implements ActionListener {

    private final AppController menu;

    CameraAction(AppController menu) {
        this.menu = menu;
    }

    public final void actionPerformed(ImageSaver source) {
        System.out.println("Camera");
        AppController controller = this.menu;
        // Clearing and resetting come first, so the Capture command and the view are added to an
        // emptied screen.
        controller.clearScreen();
        controller.reset();
        controller.setLayout(new FlowLayout());
        controller.addCommand(new CaptureCommand(controller, "Capture"));
        try {
            controller.player = Manager.createPlayer("capture://image");
            controller.player.prefetch();
            controller.player.realize();
            // The control is looked up only after prefetch and realize return, and is cast
            // straight to VideoControl.
            controller.videoControl = (VideoControl) controller.player.getControl("VideoControl");
            MediaComponent media = new MediaComponent(controller.player);

            // The view size is the display width less 10 and the display height less 50.
            int width = unnamed.DisplayManager.getInstance().getDisplayWidth() - 10;
            int height = unnamed.DisplayManager.getInstance().getDisplayHeight() - 50;

            // On a 240 by 320 display this gives a preferred size of 230 by 270.
            media.setPreferredWidth(width);
            media.setPreferredHeight(height);
            // The same width and height are passed to all three setters, so they stay in step.
            media.setPreferredSize(new Dimension(width, height));

            controller.add("Center", media);


            controller.player.start();
        } catch (IOException e) {
            System.err.println(e.getMessage());
            controller.releaseCamera();
            return;
        } catch (MediaException e) {
            System.err.println(e.getMessage());
            controller.releaseCamera();
            return;
        }
        // Reached only when every step in the try block succeeded, because both failure paths
        // return first.
        controller.refresh();
    }
}
