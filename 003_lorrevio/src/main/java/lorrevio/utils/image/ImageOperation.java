/*
 * Runnable template: run calls the subclass's doOperations, which may store an image with
 * setResult for a later getResult.
 */
package lorrevio.utils.image;

import java.awt.image.BufferedImage;

public abstract class ImageOperation implements Runnable {

	public final void run() {
		doOperations();
	}
	
	protected abstract void doOperations();
	
	public BufferedImage getResult() {
		return result;
	}
	
	protected void setResult(BufferedImage image) {
		result = image;
	}
	
	private BufferedImage result = null;
}
