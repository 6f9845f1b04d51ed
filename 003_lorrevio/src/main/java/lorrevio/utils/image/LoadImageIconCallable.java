/*
 * Pool task behind ImageLoader.loadImageIcon: it loads the icon through
 * ImageLoader._loadImageIcon, installs it on a JLabel or JButton and repaints it, then returns it
 * as the future's result.
 */
package lorrevio.utils.image;

import java.util.concurrent.Callable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

class LoadImageIconCallable implements Callable<ImageIcon>
{
	public LoadImageIconCallable(String fileName, ImageSize size, JComponent component) {
		this.fileName = fileName;
		this.component = component;
		this.size = size;
	}
	
	private String fileName = null;
	private JComponent component = null;
	private ImageSize size = null;
	
	public ImageIcon call() throws Exception
	{
		ImageIcon image = null;

		image = ImageLoader._loadImageIcon(fileName, size);

		// A null component skips the update. Any other type throws only after loading, so the
		// future fails and FutureImage.get returns its placeholder.
		if (component != null) {
			if (component instanceof JLabel) {
				((JLabel) component).setIcon(image);
				((JLabel) component).repaint();
			}
			else if (component instanceof JButton){
				((JButton) component).setIcon(image);
				((JButton) component).repaint();
			}
			else {
				// Only JLabel and JButton are supported
				throw new IllegalArgumentException();
			}
		}
		
		return image;
	}
}
