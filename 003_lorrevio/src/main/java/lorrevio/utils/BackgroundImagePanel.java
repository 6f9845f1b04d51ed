/*
 * A Swing panel that tiles an image across its whole area over an opaque white background.
 * changeBackgroundImage starts a load through ImageLoader only when the path changes.
 * paintComponent draws the tiles once the FutureImage yields a non-null image and otherwise leaves
 * only the background.
 */
package lorrevio.utils;

import lorrevio.utils.image.FutureImage;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.image.ImageSize;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Une classe qui représente un composant qui peut être rempli d'une image de fond.
 */
public class BackgroundImagePanel extends JPanel {

	private static final long serialVersionUID = 3760841268477177906L;

	/**
	 * Constructeur.
	 */
	public BackgroundImagePanel(String texturePath, ImageSize p_imageSize) {

		// Setup properties
		setBackground(new Color(255, 255, 255, 255));
		setOpaque(true);

		// Assigne l'image de fond
		changeBackgroundImage(texturePath, p_imageSize);
	}
	
	@Override
	protected void paintComponent(Graphics arg0) {
		
		// The white background is painted first, so the panel shows white until the image is
		// ready.
		super.paintComponent(arg0);
		
		if (arg0 == null || imagePath == null || image == null) {
			return;
		}
		
		Graphics2D g = (Graphics2D)arg0;
		g.setColor(Color.GREEN);
		
		// Implétation TexturePaint
		try {
			// Construction de la texture
			BufferedImage img = image.get(true);
			if (img == null) {
				// Attend encore
				return;
			}
			// The texture is anchored at the origin with the image's own size, so it repeats
			// across the panel.
			TexturePaint paint = new TexturePaint(img, new Rectangle2D.Float(0, 0, img.getWidth(), img.getHeight()));
			
			// Rectangle de peinture
			Rectangle2D rect = new Rectangle2D.Float(0, 0, getWidth(), getHeight());
			
			g.setPaint(paint);
			g.fill(rect);
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	// Getters and Setters
	
	public final void changeBackgroundImage(String texturePath, ImageSize p_imageSize) {
		// A null path keeps the current image.
		if (texturePath == null) {
			return;
		}
		// Repeating the same path skips the reload; on the first call imagePath is null, so equals
		// is false and the load starts.
		if (!texturePath.equals(imagePath)) {
			image = ImageLoader.loadBufferedImage(texturePath, p_imageSize, true, this);
			image.get(true);
			imagePath = texturePath;
		}
	}
	
	private FutureImage<BufferedImage> image = null;
	private String imagePath = null;

	public final FutureImage<BufferedImage> getImage() { return image; }
	public final void setImage(FutureImage<BufferedImage> val) { image = val; }
	public final String getImagePath() { return imagePath; }
	public final void setImagePath(String val) { imagePath = val; }
	
}
