/*
 * Loads an icon at the requested size through ImageLoader._loadImageIcon, sets it on a JLabel and
 * repaints it. Any other component, null included, raises a RuntimeException after loading. No
 * result is ever set, so getResult stays null.
 */
package lorrevio.utils.image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class ImageOperationLoadResizeSetRepaint extends ImageOperation {
	
	private String path = null;
	private ImageSize size = null;
	private JComponent component = null;
	
	public ImageOperationLoadResizeSetRepaint(String path, ImageSize size, JComponent component) {
		this.path = path;
		this.size = size;
		this.component = component;
	}
	
	@Override
	protected void doOperations() {
        ImageIcon icon = ImageLoader._loadImageIcon(path, size);

        if (component instanceof JLabel) {
            ((JLabel)component).setIcon(icon);
            component.repaint();
        }
        else {
        	throw new RuntimeException();
        }
	}
}
