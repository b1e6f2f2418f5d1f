/*
 * Stand-in for MMAPI's VideoControl, which the emulator lacks: the members the app calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {

    byte[] getSnapshot(String imageType) throws MediaException;
}
