/*
 * Pool task behind ImageLoader.loadBufferedImage: it loads the image synchronously through the
 * cache at the requested size, then repaints the optional component, and returns the image as the
 * future's result.
 */
package lorrevio.utils.image;

import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import javax.swing.JComponent;

class LoadImageCallable implements Callable<BufferedImage>
{
	public LoadImageCallable(String fileName, ImageSize size, JComponent toRepaintComponent) {
		this.fileName = fileName;
		this.size = size;
		this.toRepaintComponent = toRepaintComponent;
	}
	
	private String fileName = null;
	private ImageSize size = null;
	private JComponent toRepaintComponent = null;
	
	public BufferedImage call() throws Exception
	{
		BufferedImage image = ImageLoader._loadBufferedImage(fileName, size);

		if (toRepaintComponent != null) toRepaintComponent.repaint();
		
		return image;
	}
}
