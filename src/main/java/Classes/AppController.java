/*
 * Builds the application's screens and collects the device's photo folder. The constructor loads
 * the icons and ten thumbnails from resources, shrinking them on screens under 320 pixels tall,
 * then lists the photos folder into a PhotoListScreen. buildMenu, buildAbout and buildGallery each
 * clear and reset the screen before adding components and refreshing, so each one replaces
 * whatever was shown. The fields player, videoControl and snapshotBytes hold camera state, which
 * captureSnapshot and releaseCamera close and clear.
 */
package Classes;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import unnamed.Background;
import unnamed.BorderLayout;
import unnamed.Button;
import unnamed.GridLayout;
import unnamed.ImageHelper;
import unnamed.ImageItem;
import unnamed.OptionsPanel;
import unnamed.Panel;
import unnamed.PhotoCollection;
import unnamed.PhotoItem;
import unnamed.PhotoListScreen;
import unnamed.Screen;
import unnamed.ScreenHandler;
import unnamed.ScreenSwitch;

public final class AppController extends Screen implements ScreenHandler {

	MakeUpMidlet midlet;
	
	private ImageHelper[] thumbnails;
	private ImageHelper galleryIcon;
	private ImageHelper cameraIcon;
	private ImageHelper moreIcon;
	private ImageHelper aboutIcon;
	private ImageHelper exitIcon;
	private ImageHelper infoIcon;
	PhotoItem backCommand;
	private Button moreButton;
	private Button exitButton;
	private Button aboutButton;
	private Panel gridPanel;
	Button[] thumbButtons;
	private int screenWidth;
	private int screenHeight;
	
	PhotoListScreen photoList;
	private FileConnection photoDir = null;
	private PhotoCollection photoItems;
	boolean hasPhotos;
	private Enumeration fileEnum;
	
	Player player = null;
    VideoControl videoControl = null;
    byte[] snapshotBytes;
    private String photosPath;
	

	
	public AppController(MakeUpMidlet midlet) {
		
		super();
		this.midlet = midlet;
		
		// There is one thumbnail per resource img0 to img9, and thumbButtons has the same length
		// so buildGallery can fill both in one loop.
		thumbnails = new ImageHelper[10];
		thumbButtons = new Button[thumbnails.length];
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		try {
			moreIcon = ImageHelper.load("/res/more.png");
			aboutIcon = ImageHelper.load("/res/about.png");
			exitIcon = ImageHelper.load("/res/exit.png");
			galleryIcon = ImageHelper.load("/res/gal.png");
			cameraIcon = ImageHelper.load("/res/camera.png");
			infoIcon = ImageHelper.load("/res/abt.png");
			// Screens under 320 pixels tall get 30x30 camera and gallery icons and 20x20 menu
			// icons; infoIcon keeps its loaded size.
			if(screenHeight < 320) {
			galleryIcon = galleryIcon.scale(30, 30);
			cameraIcon = cameraIcon.scale(30, 30);
			moreIcon = moreIcon.scale(20, 20);
			aboutIcon = aboutIcon.scale(20, 20);
			exitIcon = exitIcon.scale(20, 20);
			}
		
			// Thumbnails are 40x40 below 320 pixels tall and 100x100 otherwise. Any exception in
			// this block skips every remaining load, so later thumbnail slots stay null.
			for (int i = 0; i < thumbnails.length; ++i) 
			{
				if(screenHeight < 320) {
					thumbnails[i] = ImageHelper.load("/res/img" + i + ".png").scale(40, 40);
				}else{
					thumbnails[i] = ImageHelper.load("/res/img" + i + ".png").scale(100, 100);
				}
			}
		} catch (Exception e) {
			System.out.println("1111111111111111");
		}
		backCommand = new MenuCommand(this, "Back");
		// This property is the photos folder URL; readFileBytes appends file names to it.
		photosPath = System.getProperty("fileconn.dir.photos");
		photoItems = new PhotoCollection();
		
		try
        {
            photoDir = (FileConnection)Connector.open(photosPath);
            
            
        }		
        catch (Exception e)
        {   	
			// If the folder cannot be opened, the menu is built here and photoDir stays null, so
			// list() below throws and the last catch ignores it, leaving photoList null.
			buildMenu();
        } 
		
		try {
			fileEnum = photoDir.list();
			
			while(fileEnum.hasMoreElements())
			{
				// hasPhotos becomes true only when the folder lists at least one entry.
				hasPhotos = true;
				
				String tempName = (String) fileEnum.nextElement();
				
				if(getScreenHeight() < 240) {
					PhotoItem photo = new PhotoItem(tempName);
					photoItems.add(photo);
				}else{
					
					PhotoItem photo = new PhotoItem(tempName);
					photoItems.add(photo);
				}
				
			}
			
				photoList = new PhotoListScreen(photoItems);
				
				// Option Panel
				OptionsPanel options = new OptionsPanel();
				options.setShown(false);
				options.setActive(false);
				photoList.setOptions(options);
				photoList.setListener(new ImageLoadListener(this));
				// On success the folder connection is closed once the photo list has been built.
				if (photoDir != null)
					photoDir.close();
		}catch(IOException e) {
			System.out.println(e);
			try {
				photoDir.close();
			} catch (IOException ce) {
			}
		}catch (Exception e) {
			
		}
			
	}

	final void buildMenu() {

		// Clearing and resetting first means the build methods can be called in any order without
		// leftover components.
		clearScreen();
		reset();

		setLayout(new Background(getScreenWidth(), getScreenHeight()));

		Button camera = new Button(cameraIcon);
		// Positions are integer percentages of the screen size. On a 240x320 screen the camera
		// sits at x = 240*12/100 = 28 and y = 320*17/100 = 54, and the gallery at x = 129.
		camera.setX(screenWidth * 12/100);
		camera.setY(screenHeight * 17/100);
		
		
		camera.setListener(new CameraAction(this));
		

		Button gallery = new Button(galleryIcon);
		gallery.setX(screenWidth * 54/100);
		gallery.setY(screenHeight * 17/100);
		gallery.setListener(new GalleryAction(this));

		moreButton = new Button(moreIcon);
		moreButton.setListener(new MoreAction(this));
		moreButton.setX(screenWidth * 4/100);
		moreButton.setY(screenHeight * 45/100);

		aboutButton = new Button(aboutIcon);
		aboutButton.setListener(new AboutAction(this));
		aboutButton.setX(screenWidth * 37/100);
		aboutButton.setY(screenHeight * 45/100);
		

		exitButton = new Button(exitIcon);
		exitButton.setListener(new ExitAction(this));
		exitButton.setX(screenWidth * 71/100);
		exitButton.setY(screenHeight * 45/100);
		
		
		// Below 320 pixels tall the lower row moves from 45% to 50% of the height; with a height
		// of 240 that gives y = 120 instead of 108.
		if(screenHeight < 320) {
			aboutButton.setY(screenHeight * 50/100);
			moreButton.setY(screenHeight * 50/100);
			exitButton.setY(screenHeight * 50/100);
		}

		addComponent(camera);
		addComponent(gallery);
		addComponent(aboutButton);
		addComponent(moreButton);
		addComponent(exitButton);
		
		refresh();

	}

	final void buildAbout() {
		
		clearScreen();
		reset();
		setLayout(new ScreenSwitch(2));
		
		addComponent(new ImageItem(infoIcon));
		// backCommand is created once in the constructor and reused by both the about and the
		// gallery screens.
		addCommand(backCommand);
		refresh();
		
	}

	public final void handleOuter(ImageSaver outer) {
		System.out.println("Outer");
	}
	
	
	final void buildGallery() {
		
		clearScreen();
		reset();	

		setLayout(new BorderLayout());

		GridLayout grid = new GridLayout(5, 2);
		gridPanel = new Panel();
		gridPanel.setLayout(grid);

		// Every gallery build makes new buttons and SelectItemAction listeners and replaces the
		// previous ones in thumbButtons.
		for (int i = 0; i < thumbnails.length; ++i) {
			thumbButtons[i] = new Button(thumbnails[i]);
			gridPanel.addComponent(thumbButtons[i]);
			thumbButtons[i].setListener(new SelectItemAction(this));
		}

		add("Center", gridPanel);
		addCommand(backCommand);
		refresh();
	}

	/**
	 * Reads a photo, named relative to photosPath, fully into memory and passes it to
	 * ImageHelper.verify before returning it. Errors reach the caller after the finally block
	 * closes the stream and the connection.
	 */
	public final byte[] readFileBytes(String frameName) throws IOException {
		
		FileConnection fc = null;
		DataInputStream dis = null;
		ByteArrayOutputStream bytes = null;
		byte[] myData;
		int fileSize;
		// The connection is opened before the try block, so a failed open leaves nothing for
		// finally to close.
		fc = (FileConnection) Connector.open(photosPath + frameName,
				Connector.READ);
		
		try {
			dis = fc.openDataInputStream();
			fileSize = (int) fc.fileSize();
			// if file size is known we read it in one go
			if (fileSize != -1) {
				// creating byte array with length of file
				myData = new byte[fileSize];
				// reading-scanning from dis stream and writing into
				// byte array
				dis.readFully(myData);
			} else {// if file size is -1 read byte by byte into a buffer
				bytes = new ByteArrayOutputStream();
				int chunk = 0;
				while ((chunk = dis.read()) != -1)
					bytes.write(chunk);
				myData = bytes.toByteArray();
				// The buffer is closed again in finally; closing a ByteArrayOutputStream has no
				// effect, so the second close does no harm.
				bytes.close();
			}
			ImageHelper.verify(myData, 0, myData.length);
			return myData;
		} finally {

			if (dis != null)
				dis.close();
			if (fc != null)
				fc.close();

			if (bytes != null)
				bytes.close();
		}
	}
        
    /**
     * Releases the camera player, if there is one, and shows the main menu again.
     */
    final void releaseCamera() {
        if (player != null)
            player.close();
        // Clearing player means a second call skips close and only rebuilds the menu.
        player = null;
        videoControl = null;
        buildMenu();
    }

    /**
     * Needs a running camera. It takes a snapshot, verifies it, releases the player, and installs
     * the image, scaled to 80x100, as both the original and the overlay on the midlet's canvas
     * before showing the gallery. A null videoControl or player throws NullPointerException, which
     * the final catch passes to releaseCamera.
     */
    static void captureSnapshot(AppController main) {
        main.clearScreen();
	main.reset();
	try {
	    // A null encoding asks the video control for the device's default snapshot format.
	    main.snapshotBytes = main.videoControl.getSnapshot(null); 
		  System.out.println("Bytes Before:"+main.snapshotBytes.toString());
		  ImageHelper.verify(main.snapshotBytes, 0, main.snapshotBytes.length);
		  
	          // The player is closed only after the snapshot succeeds; if an earlier step throws,
	          // releaseCamera closes it instead.
	          main.player.close();
	          main.player = null;
	          main.videoControl = null;
		 
		  main.midlet.canvas.originalImage = Image.createImage(main.snapshotBytes, 0, main.snapshotBytes.length);
		  main.midlet.canvas.originalImage = unnamed.ImageScaler.scale(main.midlet.canvas.originalImage, 80, 100);
		  main.midlet.canvas.overlayImage = main.midlet.canvas.originalImage;
		  main.midlet.canvas.stepUp = 0;
		  main.midlet.canvas.stepDown = 0;
		  main.buildGallery();
				
	} catch (MediaException me) {
	    System.err.println(me.getMessage());
	    // A failed snapshot releases the camera and returns to the main menu too.
	    main.releaseCamera();
	}catch (Exception e) {
	    main.releaseCamera();
	}
       
    }
		
}
