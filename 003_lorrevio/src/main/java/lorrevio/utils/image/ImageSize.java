/*
 * Mutable target width (x) and height (y); ImageLoader compares preset instances by identity.
 */
package lorrevio.utils.image;

public class ImageSize {
	
	public ImageSize(int posx, int posy) {
		x = posx;
		y = posy;
	}
	
	public int x = 0;
	public int y = 0;
}
