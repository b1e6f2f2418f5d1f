package Classes;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void startShowsTheMenu() throws Exception {
        MakeUpMidlet midlet = Emulator.start();
        Image screen = Emulator.screen();
        System.out.println(Integer.toHexString(Emulator.pixel(screen, 5, 5)) + " " + Integer.toHexString(Emulator.pixel(screen, 30, 56)));
        Emulator.tap(200, 160);
        Thread.sleep(2000);
        System.out.println("after exit: " + MIDletBridge.getCurrentMIDlet());
        midlet = Emulator.start();
        System.out.println("again: " + midlet);
    }
}
