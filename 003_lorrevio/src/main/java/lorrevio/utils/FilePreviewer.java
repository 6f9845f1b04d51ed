package lorrevio.utils;

import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.image.ImageSize;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Accessory of a file chooser that shows a thumbnail of the selected file when it is an image.
 */
public class FilePreviewer extends JComponent implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/** The largest width and height of the thumbnail. */
	private static final int THUMBNAIL_SIZE = 100;

	/** The thumbnail to draw, or null to draw nothing. */
	private BufferedImage thumbnail = null;

	public FilePreviewer(JFileChooser chooser) {
		// 110 by 110 leaves a 5-pixel margin on each side of a thumbnail of at most 100.
		setPreferredSize(new Dimension(THUMBNAIL_SIZE + 10, THUMBNAIL_SIZE + 10));
		chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
	}

	/**
	 * Loads the thumbnail of the newly selected file. Files without an extension of
	 * FileChooser.IMAGES show nothing.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// Cleared first, so a non-image file or a failed load removes the previous thumbnail.
		thumbnail = null;
		File file = (File) e.getNewValue();

		if (file != null && isImage(file)) {
			BufferedImage image = ImageLoader._loadBufferedImage(file.getPath(), ImageLoader.SIZE_AUTO);
			if (image != null) {
				// Scales the longer side down to THUMBNAIL_SIZE, keeping the proportions; smaller
				// images keep their size.
				float scale = Math.min(1.0f, (float) THUMBNAIL_SIZE / Math.max(image.getWidth(), image.getHeight()));
				// A 400x200 image gives a scale of 0.25 and a size of 100x50. Math.max keeps a
				// 1000x2 image at 100x1 instead of 100x0.
				ImageSize size = new ImageSize(Math.max(1, Math.round(image.getWidth() * scale)),
						Math.max(1, Math.round(image.getHeight() * scale)));
				thumbnail = ImageLoader.resizeImage(image, size);
			}
		}

		// Repaints in every case, so a cleared thumbnail disappears.
		repaint();
	}

	private boolean isImage(File file) {
		// Lower-cased, so "A.PNG" matches; the extensions in FileChooser.IMAGES must be lower case
		// to match.
		String name = file.getName().toLowerCase();
		for (String extension : FileChooser.IMAGES) {
			if (name.endsWith(extension)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (thumbnail != null) {
			// Centred in the component
			int x = (getWidth() - thumbnail.getWidth()) / 2;
			int y = (getHeight() - thumbnail.getHeight()) / 2;
			g.drawImage(thumbnail, x, y, null);
		}
	}
}
