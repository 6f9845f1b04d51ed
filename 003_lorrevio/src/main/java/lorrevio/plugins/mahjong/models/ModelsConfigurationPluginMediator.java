package lorrevio.plugins.mahjong.models;

import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTilePosition;
import lorrevio.plugins.configuration.components.Widget;
import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetBackgroundImagePanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetComboBox;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * 
 * Mediator of ModelsConfigurationPlugin.
 *
 */
@SuppressWarnings("all")
public class ModelsConfigurationPluginMediator extends ConfigurationMediator {
  
  /**
   * Animate effect when adding/removing thread.
   */
  private Thread mThread = null;

  /**
   * Mode of double effect which enable highlighting.
   */
  private boolean mIsHighlighting = true;
  
  /**
   * At this position in future tile is adding/removing.
   */
  private MahjongTilePosition mPositionToHighlight = null;
  
  /**
   * Absolute path of mahjong plugin
   */
  private String mAbsolutePluginPath = null;
  
  /**
   * Visualizer of model.
   */
  private MahjongModelVisualizer mVisualizer = null;
  
  private MahjongModel mCurrentModel = null;
  
  /**
   * Components
   */
  private WidgetBackgroundImagePanel mPanel = null;
  private WidgetLabel mPreviewLabel = null;
  private WidgetButton mButtonEdit = null;
  private WidgetLabel mLabelCount = null;
  private WidgetLabel mLabelRest = null;
  
  private WidgetButton mButtonClear = null;
  
  private WidgetButton mButtonMoveUp = null;
  private WidgetButton mButtonMoveDown = null;
  private WidgetButton mButtonMoveLeft = null;
  private WidgetButton mButtonMoveRight = null;
  
  private WidgetComboBox mComboPaint = null;

  private boolean m_isEditMode = false;
  
  private boolean m_isAdding = true;
  
  private boolean m_isPaintMode = false;
  
  public ModelsConfigurationPluginMediator(Localization localization, String absolutePluginPath) {
    super(localization);
    
    mAbsolutePluginPath = absolutePluginPath;
  }
  
  public boolean isEditMode() {
    return m_isEditMode;
  }
  
  public boolean isAddMode() {
    return m_isAdding;
  }
  
  public boolean isRemoveMode() {
    return !m_isAdding;
  }
  
  public int getPaintModeLevel() {
    return mComboPaint.getSelectedIndex() - 1;
  }
  
  public boolean isPaintModeEnabled() {
    return m_isPaintMode;
  }

  /*
   * (non-Javadoc)
   * @see lorrevio.plugins.configuration.mediator.ConfigurationMediator#reloadConfiguration()
   */
  @Override
  public void reloadConfiguration() {
    // Only a property container named "model" (case-insensitive) is loaded. Any previous model is
    // destroyed and rebuilt from the "T" strings. A missing collection gives an empty model.
    if (getWorkingConfiguration().getPropertyContainer().getName().toLowerCase().equals("model")) {
      ArrayList<Object> array = getWorkingConfiguration().getPropertyContainer().getCollection("T");
      if (mCurrentModel != null) {
        mCurrentModel.destroy();
      }
      mCurrentModel = new MahjongModel();
      if (array != null) {
        for (Object o : array) {
          mCurrentModel.addNewPos(new MahjongTilePosition((String)o));
        }
      }
      updateModelPreviewAndLabels();
      // Each reload replaces the blink thread, so only one runs at a time.
      restartHighlightingThread();
    }
  }
  
  /**
   * Run thread/resume for toggling mode between shape.
   */
  private void restartHighlightingThread() {
    stopHighlightingThread();
    // The thread flips the highlight flag every 200 ms and redraws only in edit plus remove mode,
    // so the tile to be removed blinks. It runs off the event thread, so the redraw is posted to
    // the event thread.
    mThread = new Thread(new Runnable() {
      public void run() {
        try {
          while (true) {
            mIsHighlighting = !mIsHighlighting;
            if (isEditMode() == true && isRemoveMode() == true) {
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  updateModelPreviewAndLabels();
                }
              });
            }
            Thread.sleep(200);
          }
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    mThread.start();
  }
  
  private void stopHighlightingThread() {
    if (mThread != null) {
      mThread.interrupt();
      mThread = null;
    }
  }
  
  @Override
  public void onHideWindow() {
    // Hiding the window stops the blinking. It restarts only on the next reload.
    stopHighlightingThread();
  }
  
  /**
   * Update model preview.
   */
  private  synchronized void updateModelPreviewAndLabels() {
    // The visualizer is built lazily from the preview label's size at first draw. A label resized
    // later keeps the old grid.
    createVisualizer();
    boolean l_isShowCurrentPosition = false;
    // In paint mode the cursor tile shows only on the selected level. In add mode it is always
    // shown. In remove mode it follows the blink flag.
    if (isEditMode()) {
      if (isPaintModeEnabled()) {
        if (mPositionToHighlight != null) {
          if (mPositionToHighlight.getZ() == getPaintModeLevel()) {
            l_isShowCurrentPosition = true;
          }
        }
      } else if (m_isAdding) {
        l_isShowCurrentPosition = true;
      } else {
        l_isShowCurrentPosition = mIsHighlighting;
      }
    }    
    mVisualizer.updateView(
        mCurrentModel, 
        mPositionToHighlight != null ? mPositionToHighlight.clone() : null, 
        l_isShowCurrentPosition);
    final ImageIcon icon = new ImageIcon(mVisualizer.getView());
    final WeakReference<ImageIcon> ret = new WeakReference<ImageIcon>(icon);
    getPreviewLabel().setIcon(icon);
    updateLabelValues();
  }
  
  /**
   * Create MahjongModelVisualizer reference if previously was not created.
   * 
   */
  public void createVisualizer() {
    if (mVisualizer == null) {
      mVisualizer = new MahjongModelVisualizer(
          "data/common/gfx/tilesBackgroundsForEdition_5_575_150.gif", 
          getLocalization(),
          getPreviewLabel().getComponent().getBounds().width,
          getPreviewLabel().getComponent().getBounds().height);
    }
  }
  
  /*
   * (non-Javadoc)
   * @see lorrevio.plugins.configuration.mediator.ConfigurationMediator#onButtonClicked(lorrevio.plugins.configuration.components.WidgetAbstractButton)
   */
  @Override
  public void onButtonClicked(final WidgetAbstractButton button) {
    if (mCurrentModel == null) {
      return;
    }
    if (button == mButtonEdit) {
      // The edit button toggles edit mode together with the visibility of its controls.
      setWidgetsVisible(!isEditMode());
    } else if (button == mButtonClear) {
      if (CustomDialog.showConfirm(
          getLocalization(), 
          "maintab.models.subtab.edit.button.clear.areyousure",
          false) == true) {
        clearLevel();
      }
    } else if (button == mButtonMoveUp
        || button == mButtonMoveDown
        || button == mButtonMoveLeft
        || button == mButtonMoveRight) {
      if (button == mButtonMoveUp) {
        mCurrentModel.moveUp();
      } else if (button == mButtonMoveDown) {
        mCurrentModel.moveDown();
      } else if (button == mButtonMoveLeft) {
        mCurrentModel.moveLeft();
      } else if (button == mButtonMoveRight) {
        mCurrentModel.moveRight();
      }
      // After a shift, the whole "T" collection is rewritten from the model, keeping the
      // configuration in sync. The entry format " x y z" is the same one the MahjongTilePosition
      // string constructor reads.
      ArrayList<Object> array = getWorkingConfiguration().getPropertyContainer().getCollection("T");
      if (array != null) {
        array.clear();
      }
      for (final MahjongTilePosition pos : mCurrentModel.getTilePositions()) {
        getWorkingConfiguration().getPropertyContainer().addCollectionProperty(
            "T", 
            new String(" " + pos.getX() + " " + pos.getY() + " " + pos.getZ()));
      }
      // The old highlight refers to coordinates from before the move, so it is dropped.
      mPositionToHighlight = null;
      updateModelPreviewAndLabels();
    }
    super.onButtonClicked(button);
  }
  
  /**
   * Clear model.
   */
  private void clearLevel() {
    mCurrentModel.clear();
    ArrayList<Object> array = getWorkingConfiguration().getPropertyContainer().getCollection("T");
    if (array != null) {
      array.clear();
    }
    mPositionToHighlight = null;
    updateModelPreviewAndLabels();
  }
  
  /**
   * Set widget visible.
   * @param visible
   */
  private void setWidgetsVisible(boolean visible) {
    mLabelCount.setVisible(visible);
    mLabelRest.setVisible(visible);
    mButtonClear.setVisible(visible);
    getButtonMoveUp().setVisible(visible);
    getButtonMoveDown().setVisible(visible);
    getButtonMoveLeft().setVisible(visible);
    getButtonMoveRight().setVisible(visible);
    mComboPaint.setVisible(visible);
    m_isEditMode = visible;
  }
  
  /**
   * Update count of placed and remaining tiles.
   */
  private void updateLabelValues() {
    int count = mCurrentModel.getSize();
    // 144 is the tile count used as the model's capacity. The rest value is passed to the count
    // label.
    int rest = 144 - count;
    LocalizationUtilities.fillLabel(
        mLabelCount, 
        getLocalization(), 
        "maintab.models.subtab.edit.label.count.name", 
        "maintab.models.subtab.edit.label.count.description",
        new String[] {Integer.toString(count), Integer.toString(rest)});
  }
  
  /**
   * Check if model is fully filled by tiles.
   */
  private boolean isModelFullOfTiles() {
    return mCurrentModel.getSize() >= 144;
  }
  
  /**
   * Check if model is not filled by tiles.
   */
  private boolean isModelEmpty() {
    return mCurrentModel.getSize() == 0;
  }
  
  /**
   * Update parameters: m_isPaintMode, m_isAdding.
   * Holding Ctrl selects removing; an empty model forces adding and a full one removing.
   * 
   * @param e 
   *          mouse event
   */
  private void updateIsAdding(final MouseEvent e) {
    // Paint combo index 0 means no paint level, giving -1. Indexes 1..4 select levels 0..3.
    m_isPaintMode = getPaintModeLevel() >= 0;
    m_isAdding = !e.isControlDown();
    // An empty model can only be added to, and a full one can only be removed from, whatever Ctrl
    // says.
    if (isModelEmpty() == true) {
      m_isAdding = true;
      mPositionToHighlight = null;
    } else if (isModelFullOfTiles() == true) {
      m_isAdding = false;
    }
  }
  
  private int l_counter = 0;
  
  /**
   * Update highlighted position when mouse is moved; paints while the left button is held.
   */
  @Override
  public void onMouseMoved(final Widget widget, final MouseEvent e) {
    // Moving with the left button held counts as pressed. This is what drags paint across one
    // level.
    myMouseCallback(e, widget, true, (e.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) != 0);
  }
  
  /**
   * Add or remove tile at mouse position when mouse is pressed.
   */
  @Override
  public void onMousePressed(final Widget widget, final MouseEvent e) {
    myMouseCallback(e, widget, false, true);
  }
  
  /**
   * Set paint mode with hot keys: F1-F5.
   */
  @Override
  public void onKeyTyped(final Widget widget, final KeyEvent e) {
    // F1 turns paint mode off. F2..F5 select paint levels 0..3.
    if (e.getKeyCode() == KeyEvent.VK_F1) {
      mComboPaint.setSelectedIndex(0);
    }
    if (e.getKeyCode() == KeyEvent.VK_F2) {
      mComboPaint.setSelectedIndex(1);
    }
    if (e.getKeyCode() == KeyEvent.VK_F3) {
      mComboPaint.setSelectedIndex(2);
    }
    if (e.getKeyCode() == KeyEvent.VK_F4) {
      mComboPaint.setSelectedIndex(3);
    }
    if (e.getKeyCode() == KeyEvent.VK_F5) {
      mComboPaint.setSelectedIndex(4);
    }
  }
  
  /**
   * Mouse move/pressed callback.
   * 
   * @param e
   * @param widget
   * @param p_isFromMouseOver this is set on mouse moved event
   * @param p_isPressed button of left mouse button is pressed
   */
  private void myMouseCallback(
      final MouseEvent e,
      final Widget widget,
      final boolean p_isFromMouseOver,
      final boolean p_isPressed) {
    if (isEditMode() == true) {
      updateIsAdding(e);
      mPositionToHighlight = computeModelPosition(
          m_isAdding,
          widget, 
          e.getX(), 
          e.getY());
      if (mPositionToHighlight != null) {
        // update model and configuration
        boolean l_isAddingOccured = false;
        boolean l_isRemovedOccured = false;
        // In paint mode, edits happen during drags too, but only on the chosen level. Without
        // paint mode, only a real press edits, so a drag does not toggle tiles on every pixel.
        if (p_isPressed) {
          if (isPaintModeEnabled()) {
            if (mPositionToHighlight.getZ() == getPaintModeLevel()) {
              if (m_isAdding) {
                // adding
                onAddRemovePos(mPositionToHighlight);
                l_isAddingOccured = true;
              } else {
                // removing
                onAddRemovePos(mPositionToHighlight);
                l_isRemovedOccured = true;
              }
            }
          } else {
            // only if single pixel is occured. Otherwise there will be rapid change.
            if (p_isFromMouseOver == false) {
              onAddRemovePos(mPositionToHighlight);
              if (m_isAdding) {
                // adding
                l_isAddingOccured = true;
              } else {
                // removing
                l_isRemovedOccured = true;
              }
            }
          }
        }
        // if mouse press is occured then we need set too state that after removing
        // cannot be highlight of position. 
        if (l_isRemovedOccured) {
          // A removed tile must not remain highlighted.
          mPositionToHighlight = null;
        }
        // update preview
        updateModelPreviewAndLabels();
        // once the model is full, stop adding and leave edit mode
        if (l_isAddingOccured) {
          // Reaching 144 tiles switches to removing and leaves edit mode.
          if (isModelFullOfTiles()) {
            m_isAdding = false;
            setWidgetsVisible(false);
          }
        }
      } 
    }
  }
  
  /**
   * When adding, add given position to model and configuration as tile.
   * When removing, remove tile from model and configuration.
   * @param pos
   */
  public void onAddRemovePos(final MahjongTilePosition pos) {
    // Only the first configuration entry equal to pos is removed. Duplicates, if any, remain.
    if (m_isAdding == false) {
      mCurrentModel.removeNewPos(pos);
      ArrayList<Object> array = getWorkingConfiguration().getPropertyContainer().getCollection("T");
      int indexToRemove = -1;
      int in = array.size();
      MahjongTilePosition tilePos = null;
      for (int i = 0; i < in; i++) {
        tilePos = new MahjongTilePosition((String)array.get(i));
        if (tilePos.equals(pos)) {
          indexToRemove = i;
          break;
        }
      }
      if (indexToRemove != -1) { 
        array.remove(indexToRemove);
      }
    } else {
      mCurrentModel.addNewPos(pos);
      getWorkingConfiguration().getPropertyContainer().addCollectionProperty(
          "T", 
          new String(" " + pos.getX() + " " + pos.getY() + " " + pos.getZ()));
    }
  }
  
  /**
   * Return position in relation to model, at this position is new/remove tile.
   * @param modeAdd Mode(adding/removing)
   * @param widget widget where the mouse event occurred
   * @param x X pos
   * @param y Y pos
   * @return Position in relation to model else null
   */
  private MahjongTilePosition computeModelPosition(
      final boolean modeAdd, 
      final Widget widget,
      int x, 
      int y) {
    // Mouse coordinates are made relative to the preview label, minus the panel insets.
    x = x - mPreviewLabel.getX() - ((JPanel)widget.getComponent()).getInsets().left;
    y = y - mPreviewLabel.getY() - ((JPanel)widget.getComponent()).getInsets().top;
    if (x >= 0 && y >= 0 && x < mPreviewLabel.getWidth() && y < mPreviewLabel.getHeight()) {
      final ImageSize is = mVisualizer.getSizeOfUnits();
      final int mx = (int)(x / is.x);
      // The -1 cancels the one-unit Y offset used when drawing. For example, with 25-pixel units,
      // y=60 gives my=1.
      final int my = (int)(y / is.y) - 1;
      final int mz = modeAdd 
          ? mCurrentModel.getCorrectZForPosition(mx, my) 
          : mCurrentModel.getNearestZForPosition(mx, my);
      // When removing with no tile in the cell, a nearby existing position is tried instead, and
      // that result skips the bounds check.
      if (modeAdd == false && mz == -1) {
        return mCurrentModel.getEventualPosNear(mx, my);  
      }
      // Valid positions are x 0..27, y 0..15 and z 0..4. Anything else gives no highlight.
      if (mz < 0 || mz > 4 || mx < 0 || mx >= 28 || my < 0 || my >= 16) {
        return null;
      }
      MahjongTilePosition pos = new MahjongTilePosition(mx, my, mz);
      final WeakReference<MahjongTilePosition> ret = new WeakReference<MahjongTilePosition>(pos);
      return pos;
    }
    return null;
  }

  /**
   * @return the mPreviewLabel
   */
  public WidgetLabel getPreviewLabel() {
    return mPreviewLabel;
  }

  /**
   * @param mPreviewLabel the mPreviewLabel to set
   */
  public void setPreviewLabel(WidgetLabel mPreviewLabel) {
    this.mPreviewLabel = mPreviewLabel;
  }

  /**
   * @return the mButtonEdit
   */
  public WidgetButton getButtonEdit() {
    return mButtonEdit;
  }

  /**
   * @param mButtonEdit the mButtonEdit to set
   */
  public void setButtonEdit(WidgetButton mButtonEdit) {
    this.mButtonEdit = mButtonEdit;
  }

  /**
   * @return the mLabelCount
   */
  public WidgetLabel getLabelCount() {
    return mLabelCount;
  }

  /**
   * @param mLabelCount the mLabelCount to set
   */
  public void setLabelCount(WidgetLabel mLabelCount) {
    this.mLabelCount = mLabelCount;
  }

  /**
   * @return the mLabelRest
   */
  public WidgetLabel getLabelRest() {
    return mLabelRest;
  }

  /**
   * @param mLabelRest the mLabelRest to set
   */
  public void setLabelRest(WidgetLabel mLabelRest) {
    this.mLabelRest = mLabelRest;
  }

  /**
   * @return the mButtonClear
   */
  public WidgetButton getButtonClear() {
    return mButtonClear;
  }

  /**
   * @param mButtonClear the mButtonClear to set
   */
  public void setButtonClear(WidgetButton mButtonClear) {
    this.mButtonClear = mButtonClear;
  }

  /**
   * @return the mPanel
   */
  public WidgetBackgroundImagePanel getPanel() {
    return mPanel;
  }

  /**
   * @param mPanel the mPanel to set
   */
  public void setPanel(WidgetBackgroundImagePanel mPanel) {
    this.mPanel = mPanel;
  }

  /**
   * @return the mButtonMoveUp
   */
  public WidgetButton getButtonMoveUp() {
    return mButtonMoveUp;
  }

  /**
   * @param mButtonMoveUp the mButtonMoveUp to set
   */
  public void setButtonMoveUp(WidgetButton mButtonMoveUp) {
    this.mButtonMoveUp = mButtonMoveUp;
  }

  /**
   * @return the mButtonMoveDown
   */
  public WidgetButton getButtonMoveDown() {
    return mButtonMoveDown;
  }

  /**
   * @param mButtonMoveDown the mButtonMoveDown to set
   */
  public void setButtonMoveDown(WidgetButton mButtonMoveDown) {
    this.mButtonMoveDown = mButtonMoveDown;
  }

  /**
   * @return the mButtonMoveLeft
   */
  public WidgetButton getButtonMoveLeft() {
    return mButtonMoveLeft;
  }

  /**
   * @param mButtonMoveLeft the mButtonMoveLeft to set
   */
  public void setButtonMoveLeft(WidgetButton mButtonMoveLeft) {
    this.mButtonMoveLeft = mButtonMoveLeft;
  }

  /**
   * @return the mButtonMoveRight
   */
  public WidgetButton getButtonMoveRight() {
    return mButtonMoveRight;
  }

  /**
   * @param mButtonMoveRight the mButtonMoveRight to set
   */
  public void setButtonMoveRight(WidgetButton mButtonMoveRight) {
    this.mButtonMoveRight = mButtonMoveRight;
  }

  /**
   * @param mComboBoxPaintMode
   */
  void setComboPaint(WidgetComboBox mComboBoxPaintMode) {
    this.mComboPaint = mComboBoxPaintMode;
  }
  
}
