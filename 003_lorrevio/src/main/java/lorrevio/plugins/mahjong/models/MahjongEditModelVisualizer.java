package lorrevio.plugins.mahjong.models;

import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTilePosition;
import lorrevio.utils.localization.Localization;

import java.util.Observer;

/**
 * 
 * Add mode visualization which shows current picture of model with tile on the
 * top which is going to be added. In other modes show only model.
 *
 */
@SuppressWarnings("all")
public class MahjongEditModelVisualizer extends MahjongModelVisualizer {

  /**
   * Current model which is edited/to be edited.
   */
  private MahjongModel model = null;

  /**
   * Observer of changes in model
   */
  private Observer observer = null;

  /**
   * Add or delete selection.
   */
  private boolean modeAdd = true;

  /**
   * Current position in 3D space of tile not yet in model.
   */
  private MahjongTilePosition cPos = null;

  /**
   * Toggle showing change if cPos can be not null.
   */
  private boolean showCPos = false;

  /**
   * Thread responsible for showing cPos.
   */
  private Thread thread = null;

  /**
   * Constructor
   * 
   * @param texturePath 
   *            path to texture for getting background images
   * @param localization 
   *            reference to localization
   * @param dx 
   *            width of preview window
   * @param dy 
   *            height of preview window
   * @param model 
   *            model reference
   * @param observerForView 
   *            observer of model
   */
  public MahjongEditModelVisualizer(
      final String texturePath,
      final Localization localization,
      final int dx,
      final int dy,
      final MahjongModel model,
      final Observer observerForView) {
    super(texturePath, localization, dx, dy);
    this.model = model;
    observer = observerForView;
    // The toggle thread flips showCPos every 300 ms. In delete mode it also asks the observer to
    // redraw, so the tile under the cursor blinks. In add mode it only flips the flag, and
    // updateView ignores it.
    thread = new Thread(new Runnable() {
      public void run() {
        try {
          while (true) {
            showCPos = !showCPos;
            if (modeAdd == false) {
              observer.update(null, null);
            }
            Thread.sleep(300);
          }
        } catch (InterruptedException e) {
          // Interruption from shutdownThread is the only way out of the loop. Catching it here
          // ends the thread quietly.
          return;
        }
      }
    });
    // The thread starts in the constructor and runs until destroy or shutdownThread interrupts it,
    // so every instance must be shut down.
    thread.start();
  }
  
  /**
   * Render model with new changes.
   */
  public void updateView() {
    // In add mode the pending tile is always drawn. Otherwise it follows the blinking flag.
    super.updateView(model, cPos, modeAdd == true ? true : showCPos);
  }
  
  /*
   * (non-Javadoc)
   * @see lorrevio.plugins.mahjong.models.MahjongModelVisualizer#destroy()
   */
  @Override
  public void destroy() {
    // The thread is stopped before the base class releases the view, so the thread does not
    // trigger a redraw after the view is gone.
    shutdownThread();
    super.destroy();
  }
  
  /**
   * Close thread where are toggling view between current tile and show.
   */
  public void shutdownThread() {
    if (thread != null) {
      thread.interrupt();
      // Clearing the reference makes a second call a no-op.
      thread = null;
    }
  }

  /**
   * Set new position in 3D space to render after mouse is moved.
   * Note: when pos is null painting "current tile" is stopped.
   * @param pos pos to set
   */
  public void setNewTilePosition(final MahjongTilePosition pos) {
    if (pos == null) {
      cPos = null;
    }
    // A null pos stops the pending tile from being drawn. Any change triggers an immediate
    // observer update, and the observer must not be null.
    cPos = pos;
    observer.update(null, null);
  }

  /**
   * @return the modeAdd
   */
  public boolean isModeAdd() {
    return modeAdd;
  }

  /**
   * @param modeAdd the modeAdd to set
   */
  public void setModeAdd(final boolean modeAdd) {
    this.modeAdd = modeAdd;
  }
  
}
