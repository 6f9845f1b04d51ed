package lorrevio.plugins.system.choosegame;

import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.image.ImageSize;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Background image
 */
/* package */class BackgroundImage extends JPanel {
    private String        texturePath = null;
    private BufferedImage background  = null;
    private Rectangle2D   rectangle   = new Rectangle2D.Float();
    public Rectangle2D    selection   = new Rectangle2D.Float();

    /**
     * Returns the buffered image of selection
     * 
     * @return the buffered image of selection
     */
    public BufferedImage getBufferedImageOfSelection() {
        BufferedImage l_result = null;

        if (background != null) {
            Rectangle2D l_rect = rectangle.createIntersection(selection);

            // The intersection is shifted into image coordinates, because the image is drawn with
            // its top-left at the rectangle origin.
            l_rect.setRect(l_rect.getX() - rectangle.getX(), (l_rect.getY() - rectangle.getY()),
                l_rect.getWidth(), l_rect.getHeight());

            try {
                // A selection outside the image gives an empty or negative intersection;
                // getSubimage then throws, the exception is caught and null is returned.
                l_result = background.getSubimage((int) l_rect.getX(), (int) l_rect.getY(),
                    (int) l_rect.getWidth(), (int) l_rect.getHeight());
                // The crop is always scaled to 64 x 64, whatever the aspect ratio of the
                // selection.
                l_result = ImageLoader.resizeImage(l_result, new ImageSize(64, 64));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return l_result;
    }

    /**
     * Constructor
     * 
     * @param p_texturePath -
     */
    public BackgroundImage(String p_texturePath) {
        setBackground(new Color(255, 255, 255, 255));
        setOpaque(true);
        texturePath = p_texturePath;
    }

    /**
     * Update selection
     * 
     * @param p_x -
     * @param p_y -
     * @param p_width -
     * @param p_height -
     */
    public void updateSelection(int p_x, int p_y, int p_width, int p_height) {
        selection.setRect(p_x, p_y, p_width, p_height);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        if (graphics != null) {
            Graphics2D g = (Graphics2D) graphics;
            int l_width = getWidth();
            int l_height = getHeight();

            if (background == null) {
                BufferedImage l_image = ImageLoader._loadBufferedImage(texturePath,
                    ImageLoader.SIZE_AUTO);

                if (l_image != null) {
                    double l_ratio = 1.0;

                    // The longer side of the image is fitted to the matching side of the panel. For
                    // example, a 800 x 600 image in a 400-wide panel gives a ratio of 0.5, so it
                    // loads at 400 x 300.
                    if (l_image.getWidth() > l_image.getHeight()) {
                        // Math.max guards against division by zero when the image has no width.
                        l_ratio = (double) l_width / Math.max(1, l_image.getWidth());
                    } else {
                        l_ratio = (double) l_height / Math.max(1, l_image.getHeight());
                    }

                    // The image is loaded again at its final size rather than scaled here, and it
                    // is cached. Later resizes of the panel never reload it.
                    background = ImageLoader._loadBufferedImage(texturePath, new ImageSize(
                        (int) (l_image.getWidth() * l_ratio), (int) (l_image.getHeight() * l_ratio)));
                }
            }

            if (background != null) {
                // The image is centred in the panel; this rectangle is also the origin that
                // getBufferedImageOfSelection uses.
                rectangle = new Rectangle2D.Float((l_width - background.getWidth()) / 2,
                    (l_height - background.getHeight()) / 2, background.getWidth(), background
                        .getHeight());
                TexturePaint paint = new TexturePaint(background, rectangle);

                g.setPaint(paint);
                g.fill(rectangle);
                // The selection is drawn last so that it stays on top of the texture.
                g.setColor(Color.GREEN);
                g.setStroke(new BasicStroke(3.0f));
                g.drawRect((int) selection.getX(), (int) selection.getY(), (int) selection
                    .getWidth(), (int) selection.getHeight());
            }
        }
    }
}
