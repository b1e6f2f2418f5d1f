package Classes;

import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import unnamed.Component;
import unnamed.PhotoItem;

public class ImageSaver {
	
	// Set while a retry task saves, so that running out of memory again ends the save.
	static boolean retrying;
	
	public ImageSaver() {
		
	}
	
	public static byte[] saveImage(Image imageToSave, String name){
		
		int width = imageToSave.getWidth();
		int height = imageToSave.getHeight();

		// One ARGB int per pixel. A 240x320 image needs 76800 ints.
		int[] rgbData = new int[width * height];
		byte[] pngData = null;
		
		imageToSave.getRGB(rgbData, 0, width, 0, 0, width, height);
		
		try{
			pngData = PngEncoder.encode(width, height, rgbData);
			save(pngData, name);
		}catch(OutOfMemoryError e) {
			
			// When memory runs out, the work moves to a separate thread once and this call
			// returns null. If the retry runs out too, the save ends as on an exception.
			if (!retrying) {
				new Thread( new ImageSaveTask()).start();
			} else {
				EditorCanvas.showControls = true;
				MakeUpMidlet.midlet.menu.buildMenu();
			}
			
		}catch(Exception te) {
			// Editor controls are restored before falling back to the menu.
			EditorCanvas.showControls = true;
			
			MakeUpMidlet.midlet.menu.buildMenu();
			System.out.println("Exception " + te.toString());
		}
			
		return pngData;
	}
	
	
	private static void save(byte[] data, String file_name) {
		
		DataOutputStream dos = null;
		FileConnection fc = null;
		try
		{
			
			final String folder = System.getProperty("fileconn.dir.photos");
			fc =
							(FileConnection)Connector.open(folder + file_name + ".png",Connector.READ_WRITE);
			// An existing file is kept: the name takes a number until it is free, because
			// create() fails on a file that already exists.
			for (int n = 1; fc.exists(); n++)
			{
									fc.close();
									fc = (FileConnection)Connector.open(folder + file_name + "_" + n + ".png",Connector.READ_WRITE);
					
			}
			fc.create();
			dos = fc.openDataOutputStream();
			dos.write(data);
			dos.flush();
			// The stream is closed before its connection.
			dos.close(); // write data into the file
			// The alert reads the file's URL, so it is made before the connection closes.
			Display.getDisplay(MakeUpMidlet.midlet).setCurrent(new Alert("Save Image", "Image saved..."+fc.getURL(),null,AlertType.INFO));
			fc.close();
			EditorCanvas.showControls = true;
		}
		catch(OutOfMemoryError e)
		{
			
			if (!retrying) {
				new Thread(new ImageSaveRetryTask()).start();
			} else {
				EditorCanvas.showControls = true;
				MakeUpMidlet.midlet.menu.buildMenu();
			}
			
		}
		catch (Exception e) {
			System.err.println("Exception " + e.toString());
			try {
				if (dos != null)
					dos.close();
				if (fc != null)
					fc.close();
			} catch (Exception ce) {
			}
			
			EditorCanvas.showControls = true;
			
			MakeUpMidlet.midlet.menu.buildMenu();
			
		}
		
		System.out.println("5555555555555555555555");
	}

	private boolean done;
	private Object payload;

	/**
	 * Only the payload is kept. The other arguments are ignored.
	 */
	public ImageSaver(Object payload, int x) {
		this.payload = payload;
	}

	public ImageSaver(PhotoItem payload, Component component, int x, int y) {
		this.payload = payload;
	}

	public ImageSaver(Object payload, int x, int y) {
		this.payload = payload;
	}

	public ImageSaver(Object payload) {
		this.payload = payload;
	}

	public void markDone() {
		done = true;
	}

	public boolean isDone() {
		return done;
	}

	public Object getPayload() {
		return payload;
	}

}
