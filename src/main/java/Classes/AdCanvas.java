/*
 * Shows a full-screen ad on this canvas. The constructor builds an AdView sized to the canvas, and
 * paint, pointer and key events are passed to it. When painting returns false, onAdsClosed
 * disables the ad manager and shows the about screen; if painting throws, the about screen is
 * shown directly, without disabling the manager.
 */
package Classes;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import smapps.AdListener;
import smapps.AdView;
import unnamed.AdManager;

final class AdCanvas extends Canvas implements AdListener
{

	private AdView	adView;
	private MakeUpMidlet midlet;
	public AdCanvas(MakeUpMidlet midlet)
	{
		this.midlet = midlet;
		this.adView = AdView.create(this.midlet, getWidth(), getHeight(), this, this, MakeUpMidlet.isRFWP);
		if (hasPointerEvents())
			AdView.setPointerEnabled(true);
	}

	protected final void paint(Graphics g)
	{
		try {
			this.adView.setVisible(true);
			boolean result = this.adView.paint(g);
			// A false result from the ad view counts as the ads being closed.
			if(!result)
				onAdsClosed();
		} catch (Exception e) {
			midlet.menu.buildAbout();
		}
	}

	protected final void pointerPressed(int x, int y)
	{
		System.out.println("pointerPressed");
		this.adView.pointerPressed(x, y);
	}

	protected final void keyPressed(int key)
	{
		System.out.println("keyPressed");
		this.adView.keyPressed(key);
	}

	public final void onAdsClosed()
	{
		System.out.println("advertisementsCallBack");
		AdManager.getInstance().setEnabled(false);
		midlet.menu.buildAbout();
		repaint();
	}
	
	public final void refresh()
	{
		repaint();
	}
}
