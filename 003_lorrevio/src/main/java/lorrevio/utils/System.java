package lorrevio.utils;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/** 
 * The class provides a set of useful methods to get informations about
 * the session the application is running in.<br>
 * Or, in other words, this is an extension to the java.lang.System class.
 */
public class System
{
	/**
	 * Returns the actual resolution of the screen, and not the dimension
	 * of the screen.
	 */
	public static Dimension getScreenSize() {
		// The size reported by the default toolkit, in pixels.
		final Toolkit kit = Toolkit.getDefaultToolkit();
		return kit.getScreenSize();
	}
	
	/**
	 * Returns the current screen device.
	 */
	public static GraphicsDevice getScreenDevice() {
		// On a setup with several monitors this is only the default one.
		final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		return ge.getDefaultScreenDevice();
	}
}
