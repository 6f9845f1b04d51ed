package lorrevio.plugins.mahjong.models;

import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTilePosition;
import lorrevio.utils.Colors;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.localization.Localization;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * 
 * Preview/edit/interactive model editor.
 *
 * TODO Support variable size of tiles generator.
 * 
 */
@SuppressWarnings("all")
public class MahjongModelVisualizer {

  /**
   * Rect of view.
   */
  protected Rectangle viewRect = null;
  
  /**
   * Image of view.
   */
  private BufferedImage view = null;
  
  /**
   * Graphics.
   */
  private Graphics2D g2d = null;
  
  /**
   * Array of images used for painting tiles.
   */
  protected ArrayList<BufferedImage> tilesImages = new ArrayList<BufferedImage>();
  
  /**
   * Size of tile.
   */
  protected ImageSize sizeOfTiles = null;
  
  /**
   * Size of tilePos unit.
   */
  protected ImageSize sizeOfUnits = null;
  
  /**
   * Create compatible image of view, load tiles(TODO variable size) backgrounds 
   * and create backgrounds images for each type.
   * 
   * @param texturePath 
   *            path to texture for getting background images
   * @param localization 
   *            reference to localization
   * @param dx 
   *            width of preview window
   * @param dy 
   *            height of preview window
   */
  public MahjongModelVisualizer(
      final String texturePath, 
      final Localization localization,
      final int dx, 
      final int dy) {
    viewRect = new Rectangle(0, 0, dx, dy);
    // The view buffer has the same pixel size as the preview window.
    view = ImageLoader.createBufferedImage(null, dx, dy, 3);
    g2d = (Graphics2D) view.getGraphics();
    // The window is split into 15 tile widths and 9 tile heights. A unit is half a tile on each
    // axis. For example, 600x450 gives 40x50 tiles and 20x25 units.
    sizeOfTiles = new ImageSize(dx / 15, dy / 9);
    sizeOfUnits = new ImageSize(sizeOfTiles.x / 2, sizeOfTiles.y / 2);
    // TODO tiles - dimension
    BufferedImage img = (BufferedImage) ImageLoader.loadBufferedImage(
        texturePath, 
        ImageLoader.SIZE_AUTO, 
        false, 
        null).get(true);
    // The texture holds five 115x150 backgrounds side by side, one per level z=0..4. Each is cut
    // out and scaled to the tile size, so the texture must be at least 575 pixels wide.
    int bx = 0;
    int incx = 115;
    for (int i = 0; i < 5; i++) {
      final Rectangle rect = new Rectangle(bx, 0, incx, 150);
      bx += incx;
      final BufferedImage tileImage = ImageLoader.getSubImage(img, rect);
      tilesImages.add(ImageLoader.resizeImage(tileImage, sizeOfTiles));
    }
  }
  
  /**
   * Free native resources.
   */
  public void destroy() {
    if (g2d != null) {
      g2d.dispose();
    }
    if (view != null) {
      ImageLoader.removeBufferedImage(view);
    }
  }
  
  /**
   * Render model on image.
   * 
   * @param m
   *         model to render
   * @param pos
   *         additional position to render
   * @param showPos
   *         whether the additional position is shown
   */
  public void updateView(final MahjongModel m, MahjongTilePosition pos, boolean showPos) {
    // The buffer is cleared to full transparency with CLEAR. SRC_OVER is then restored so the grid
    // and tiles blend normally.
    g2d.setColor(Colors.TRANSPARENT);
    {
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.0f));
      g2d.fill(viewRect);
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
    }
    {
      // Grid columns step by tile width minus one pixel per column. Every fifth line is black and
      // every third row line is black, which marks groups.
      int columnCount = (int)viewRect.width / (int)sizeOfTiles.x;
      for (int col = 0; col <= columnCount; col++) {
        final Color color = (col % 5 == 0) ? Color.BLACK : Color.GRAY;
        g2d.setColor(color);
        g2d.drawLine(col * sizeOfTiles.x - col, 0, col * sizeOfTiles.x - col, sizeOfTiles.y * 9 - 1);
      }
      int rowCount = (int)viewRect.height / (int)sizeOfTiles.y;
      for (int row = 0; row <= rowCount; row++) {
        final Color color = (row % 3 == 0) ? Color.BLACK : Color.GRAY;
        g2d.setColor(color);
        g2d.drawLine(0, row * sizeOfTiles.y, (int)(sizeOfTiles.x * 14.5f) - 1, row * sizeOfTiles.y);
      }
    }
    // The loop assumes m.getPos() is ordered by MahjongTilePosition.compareTo. When shown, the
    // extra pos is drawn just before the first larger tile so that overlaps come out right. When
    // hidden, a model tile equal to pos is skipped, which makes it blink in remove mode.
    for (MahjongTilePosition p : m.getPos()) {
      if (pos != null) { 
        if (showPos == true) {
          if (pos.compareTo(p) < 0) {
            renderTile(pos);
            pos = null;
          }
        } else {
          if (pos.compareTo(p) == 0) {
            pos = null;
            continue;
          }
        }
      }
      renderTile(p);
    }
    // A pos larger than every model tile, or an empty model, reaches this point and is drawn last.
    if (pos != null) {
      if (showPos == true) {
        renderTile(pos);
      }
    }
  }
  
  /**
   * Render one tile.
   * @param p Position in 3D space to render tile
   */
  private void renderTile(MahjongTilePosition p) {
    final int x = getWindowTilePosX(p);
    final int y = getWindowTilePosY(p);
    final BufferedImage img = getImageForTilePos(p);
    g2d.drawImage(img, null, x, y);
  }
  
  /**
   * Return X coord in view for current MahjongTilePosition.
   */
  private int getWindowTilePosX(MahjongTilePosition p) {
    // Higher levels shift 3 pixels right and 4 pixels up per z to give a stacked look. Y is offset
    // by one unit, which matches the -1 in the mediator's mouse mapping.
    return p.getX() * sizeOfUnits.x + 3 * p.getZ();
  }
  
  /**
   * Return Y coord in view for current MahjongTilePosition.
   */
  private int getWindowTilePosY(MahjongTilePosition p) {
    return (p.getY() + 1) * sizeOfUnits.y - 4 * p.getZ();
  }
   
  /**
   * Return tileImage for current MahjongTilePosition.
   * 
   * @param p Position in 3D space to render tile
   */
  private BufferedImage getImageForTilePos(MahjongTilePosition p) {
    BufferedImage img = null;
    int z = p.getZ();
    // Levels at or above the image count wrap around, so z=5 uses image 0. A negative z would fail
    // in get.
    while (z >= tilesImages.size()) {
      z -= tilesImages.size();
    }
    img = tilesImages.get(z);
    return img;
  }
  
  /**
   * Getter.
   * @return Return view
   */
  public BufferedImage getView() {
    return view;
  }

  /**
   * Getter.
   * @return size of single tile image
   */
  public ImageSize getSizeOfTiles() {
    return sizeOfTiles;
  }
  
  /**
   * Getter.
   * @return size of single unit (tilePos)
   */
  public ImageSize getSizeOfUnits() {
    return sizeOfUnits;
  }

}
