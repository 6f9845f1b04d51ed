/*
 * Builds the fixed-position widgets of the mahjong "models" configuration tab: a transparent
 * preview label and a bordered subpanel holding a count label, a row of six icon buttons and a
 * paint-mode combo box. The constructor creates the preview label first, then the subpanel, and
 * every widget is stored in a field. Of the subpanel widgets, only the edit button starts visible.
 * The two assign methods then link these same fields to a Mediator in both directions: the
 * mediator receives a reference to each widget and to this panel, and each widget receives the
 * mediator.
 */
package lorrevio.plugins.mahjong.models;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.RadioButtonsContainer;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetComboBox;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

public class ModelsConfigurationPluginPanel extends ConfigurationModifierPluginPanel
{
    /** The main plugin panel X position */
    private static final int PREVIEW_PANEL_X = 0;
    /** The main plugin panel Y position */
    private static final int PREVIEW_PANEL_Y = 0;
    /** The main plugin panel width */
    private static final int PREVIEW_PANEL_WIDTH = 500;
    /** The main plugin panel height */
    private static final int PREVIEW_PANEL_HEIGHT = 410;

    /** The preview label X position */
    private static final int PREVIEW_LABEL_X = 41;
    /** The preview label Y position */
    private static final int PREVIEW_LABEL_Y = 72;
    /** The preview label width */
    private static final int PREVIEW_LABEL_WIDTH = 417;
    /** The preview label height */
    private static final int PREVIEW_LABEL_HEIGHT = 345;
    
    /** The button edit X position */
    private static final int BUTTON_EDIT_X = 10;
    /** The button edit Y position */
    private static final int BUTTON_EDIT_Y = 25;
    /** The button edit width */
    private static final int BUTTON_EDIT_WIDTH = 32;
    /** The button edit height */
    private static final int BUTTON_EDIT_HEIGHT = 32;

    /** The label count X position */
    private static final int LABEL_COUNT_X = 234;
    /** The label count Y position */
    private static final int LABEL_COUNT_Y = 15;
    /** The label count width */
    private static final int LABEL_COUNT_WIDTH = 200;
    /** The label count height */
    private static final int LABEL_COUNT_HEIGHT = 20;

    /** The paint mode combo box X position */
    private static final int CB_PAINT_X       =  234 ;
    /** The paint mode combo box Y position */
    private static final int CB_PAINT_Y       =   40 ;
    /** The paint mode combo box width */
    private static final int CB_PAINT_WIDTH   =  120 ;
    /** The paint mode combo box height */
    private static final int CB_PAINT_HEIGHT  =   20 ;

    /**
     * The six buttons sit in one row at y 25 with a 36-pixel step (32 wide plus a 4-pixel gap):
     * edit at x 10, clear at 46, then up 82, down 118, left 154, right 190, so the last one ends
     * at x 222, 12 pixels before the count label and combo box at x 234.
     */
    private static final int BUTTON_CLEAR_X      = 46;
    private static final int BUTTON_CLEAR_Y      = 25;
    private static final int BUTTON_CLEAR_WIDTH  = 32;
    private static final int BUTTON_CLEAR_HEIGHT = 32;

    private static final int BUTTON_MOVE_UP_X      = 82;
    private static final int BUTTON_MOVE_UP_Y      = 25;
    private static final int BUTTON_MOVE_UP_WIDTH  = 32;
    private static final int BUTTON_MOVE_UP_HEIGHT = 32;

    private static final int BUTTON_MOVE_DOWN_X      = 118;
    private static final int BUTTON_MOVE_DOWN_Y      =  25;
    private static final int BUTTON_MOVE_DOWN_WIDTH  =  32;
    private static final int BUTTON_MOVE_DOWN_HEIGHT =  32;

    private static final int BUTTON_MOVE_LEFT_X      = 154;
    private static final int BUTTON_MOVE_LEFT_Y      =  25;
    private static final int BUTTON_MOVE_LEFT_WIDTH  =  32;
    private static final int BUTTON_MOVE_LEFT_HEIGHT =  32;

    private static final int BUTTON_MOVE_RIGHT_X      = 190;
    private static final int BUTTON_MOVE_RIGHT_Y      =  25;
    private static final int BUTTON_MOVE_RIGHT_WIDTH  =  32;
    private static final int BUTTON_MOVE_RIGHT_HEIGHT =  32;

    /**
     * Bounds of the bordered subpanel inside this panel; the button and label positions above are
     * relative to this subpanel, not to the 500 by 410 main panel.
     */
    private static final int SUBPANEL_X      =  4 ;
    private static final int SUBPANEL_Y      =  4 ;
    private static final int SUBPANEL_WIDTH  = 496;
    private static final int SUBPANEL_HEIGHT = 70 ;
    
    /** The preview label */
    private WidgetLabel mLabelPreview = null;
    /** The button to launch the editor */
    private WidgetButton mButtonEdit = null;
    /** The count label, hidden at creation */
    private WidgetLabel mLabelCount = null;

    /** RadioButton container */
    private RadioButtonsContainer mRadioButtonContainer = null;

    /** Clear button **/
    private WidgetButton mButtonClear     = null;
    /** Move up button **/
    private WidgetButton mButtonMoveUp    = null;
    /** Move down button **/
    private WidgetButton mButtonMoveDown  = null;
    /** Move left button **/
    private WidgetButton mButtonMoveLeft  = null;
    /** Move right button **/
    private WidgetButton mButtonMoveRight = null;

    /** Paint mode selector */
    private WidgetComboBox mComboBoxPaintMode = null;
    
    /**
     * The main constructor
     * @param pBackgroundImagePath The background image path
     * @param pLocalization The application localization
     */
    public ModelsConfigurationPluginPanel(String pBackgroundImagePath,
            Localization pLocalization)
    {
        // Passes the localization, the background image and the main panel bounds to the parent;
        // getLocalization() used by the builder methods below reads back the localization given
        // here.
        super(pLocalization,
              pBackgroundImagePath,
              PREVIEW_PANEL_X,
              PREVIEW_PANEL_Y,
              PREVIEW_PANEL_WIDTH,
              PREVIEW_PANEL_HEIGHT);

        // The label which displays the preview
        addLabelPreview();
        // Labels
        addLabelsCountAndRestAndButtons();
    }

    /**
     * Create labels and buttons which launch the configuration modification
     */
    public void addLabelsCountAndRestAndButtons()
    {
        // With no layout manager the setBounds calls below are absolute pixel positions inside
        // this subpanel, and making it non-opaque lets the main panel's background image show
        // through it.
        WidgetPanel panel = new WidgetPanel();
        panel.setLayout(null);
        panel.setOpaque(false);
        panel.setBounds(SUBPANEL_X, SUBPANEL_Y, SUBPANEL_WIDTH, SUBPANEL_HEIGHT);
        // The border title is looked up through the localization key, so the subpanel follows the
        // application language like every other text here.
        LocalizationUtilities.addBorderToComponent(panel,
                                                   getLocalization(),
                                                   "maintab.models.subtab.edit.subpanel.border.name");

        // The count label
        mLabelCount = LocalizationUtilities.createTextLabel(getLocalization(),
                                                          LABEL_COUNT_X,
                                                          LABEL_COUNT_Y,
                                                          LABEL_COUNT_WIDTH,
                                                          LABEL_COUNT_HEIGHT,
                                                          "maintab.models.subtab.edit.label.count.name",
                                                          "maintab.models.subtab.edit.label.count.description");
        // Starts hidden; this class never shows it again, so any later visibility change has to go
        // through the mediator, which receives this label in assignWidgetsToMediator.
        mLabelCount.setVisible(false);
        panel.add(mLabelCount);
        
        // The editor button
        mButtonEdit = LocalizationUtilities.buildWidgetButton(getLocalization(), 
                                                              "maintab.models.subtab.edit.button.edit.name",
                                                              "maintab.models.subtab.edit.button.edit.description",
                                                              "maintab.models.subtab.edit.button.edit.icon",
                                                              null);
        // Occupies x 10 to 42 and y 25 to 57 of the subpanel, the first slot of the button row.
        mButtonEdit.setBounds(BUTTON_EDIT_X,
                 BUTTON_EDIT_Y,
                 BUTTON_EDIT_WIDTH,
                 BUTTON_EDIT_HEIGHT);
        // The edit button is the only widget in the subpanel that is visible at creation.
        mButtonEdit.setVisible(true);
        panel.add(mButtonEdit);

        // Radio-button Container
        mRadioButtonContainer = new RadioButtonsContainer();

        // Clear button
        mButtonClear = LocalizationUtilities.buildWidgetButton(getLocalization(),
                                                               "maintab.models.subtab.edit.button.clear.name",
                                                               "maintab.models.subtab.edit.button.clear.description",
                                                               "maintab.models.subtab.edit.button.clear.icon",
                                                               null);
        mButtonClear.setBounds(BUTTON_CLEAR_X,
                               BUTTON_CLEAR_Y,
                               BUTTON_CLEAR_WIDTH,
                               BUTTON_CLEAR_HEIGHT);
        // The clear and the four move buttons are created hidden; like the count label they are
        // handed to the mediator, which is the only other holder of these references.
        mButtonClear.setVisible(false);
        panel.add(mButtonClear);

        // Move up button
        mButtonMoveUp = LocalizationUtilities.buildWidgetButton(getLocalization(),
                                                                "maintab.models.subtab.edit.button.moveup.name",
                                                                "maintab.models.subtab.edit.button.moveup.description",
                                                                "maintab.models.subtab.edit.button.moveup.icon",
                                                                null);
        mButtonMoveUp.setBounds(BUTTON_MOVE_UP_X,
                                BUTTON_MOVE_UP_Y,
                                BUTTON_MOVE_UP_WIDTH,
                                BUTTON_MOVE_UP_HEIGHT);
        mButtonMoveUp.setVisible(false);
        panel.add(mButtonMoveUp);

        // Move down button
        mButtonMoveDown = LocalizationUtilities.buildWidgetButton(getLocalization(),
                                                                  "maintab.models.subtab.edit.button.movedown.name",
                                                                  "maintab.models.subtab.edit.button.movedown.description",
                                                                  "maintab.models.subtab.edit.button.movedown.icon",
                                                                  null);
        mButtonMoveDown.setBounds(BUTTON_MOVE_DOWN_X,
                                  BUTTON_MOVE_DOWN_Y,
                                  BUTTON_MOVE_DOWN_WIDTH,
                                  BUTTON_MOVE_DOWN_HEIGHT);
        mButtonMoveDown.setVisible(false);
        panel.add(mButtonMoveDown);

        // Move left button
        mButtonMoveLeft = LocalizationUtilities.buildWidgetButton(getLocalization(),
                                                                  "maintab.models.subtab.edit.button.moveleft.name",
                                                                  "maintab.models.subtab.edit.button.moveleft.description",
                                                                  "maintab.models.subtab.edit.button.moveleft.icon",
                                                                  null);
        mButtonMoveLeft.setBounds(BUTTON_MOVE_LEFT_X,
                                  BUTTON_MOVE_LEFT_Y,
                                  BUTTON_MOVE_LEFT_WIDTH,
                                  BUTTON_MOVE_LEFT_HEIGHT);
        mButtonMoveLeft.setVisible(false);
        panel.add(mButtonMoveLeft);

        // Move right button
        mButtonMoveRight = LocalizationUtilities.buildWidgetButton(getLocalization(),
                                                                    "maintab.models.subtab.edit.button.moveright.name",
                                                                    "maintab.models.subtab.edit.button.moveright.description",
                                                                    "maintab.models.subtab.edit.button.moveright.icon",
                                                                    null);
        mButtonMoveRight.setBounds(BUTTON_MOVE_RIGHT_X,
                                   BUTTON_MOVE_RIGHT_Y,
                                   BUTTON_MOVE_RIGHT_WIDTH,
                                   BUTTON_MOVE_RIGHT_HEIGHT);
        mButtonMoveRight.setVisible(false);
        panel.add(mButtonMoveRight);

        // Paint mode combo box
        mComboBoxPaintMode = new WidgetComboBox();
        mComboBoxPaintMode.setBounds(CB_PAINT_X,
                                     CB_PAINT_Y,
                                     CB_PAINT_WIDTH,
                                     CB_PAINT_HEIGHT);
        panel.add(mComboBoxPaintMode);
        // Six fixed entries that are not localized: index 0 is "No Paint" and indexes 1 to 5 are
        // "Paint 0" to "Paint 4", so a selected index is one more than the paint number shown
        // (index 3 reads "Paint 2").
        mComboBoxPaintMode.addItem("No Paint");
        mComboBoxPaintMode.addItem("Paint 0");
        mComboBoxPaintMode.addItem("Paint 1");
        mComboBoxPaintMode.addItem("Paint 2");
        mComboBoxPaintMode.addItem("Paint 3");
        mComboBoxPaintMode.addItem("Paint 4");
        // Hidden at creation like the other subpanel widgets except the edit button.
        mComboBoxPaintMode.setVisible(false);
        // The subpanel is added to this panel only after all of its children are placed; the
        // preview label was already added by the constructor before this method ran.
        add(panel);
    }
    

    /**
     * Create the preview label
     */
    public void addLabelPreview()
    {
        // Non-opaque so the background image shows around whatever the preview displays; with x 41
        // and width 417 it ends at x 458, leaving 41 pixels on the left and 42 on the right of the
        // 500-pixel panel.
        mLabelPreview = new WidgetLabel();
        mLabelPreview.setOpaque(false);
        mLabelPreview.setBounds(PREVIEW_LABEL_X,
                PREVIEW_LABEL_Y,
                PREVIEW_LABEL_WIDTH,
                PREVIEW_LABEL_HEIGHT);
        add(mLabelPreview);
    }

    @Override
    public void assignWidgetsToMediator(Mediator pMediator)
    {
        // The cast throws a ClassCastException for any mediator that is not a
        // ModelsConfigurationPluginMediator, so this panel can only be paired with that mediator
        // type.
        ModelsConfigurationPluginMediator mediator =
            (ModelsConfigurationPluginMediator)pMediator;
        mediator.setPreviewLabel(mLabelPreview);
        mediator.setButtonEdit(mButtonEdit);
        mediator.setLabelCount(mLabelCount);
        mediator.setLabelRest(mLabelCount);
        mediator.setButtonClear(mButtonClear);
        mediator.setButtonMoveUp(mButtonMoveUp);
        mediator.setButtonMoveDown(mButtonMoveDown);
        mediator.setButtonMoveLeft(mButtonMoveLeft);
        mediator.setButtonMoveRight(mButtonMoveRight);
        mediator.setComboPaint(mComboBoxPaintMode);

        // Gives the mediator a reference to this panel itself, in addition to its individual
        // widgets.
        mediator.setPanel(this);
    }

    @Override
    public void assignMediatorToWidgets(Mediator pMediator)
    {
        // Each widget is given the mediator so it can report its events there; the panel receives
        // the mediator last, through setMediator.
        mLabelPreview.setMediator(pMediator);
        mButtonEdit.setMediator(pMediator);
        mLabelCount.setMediator(pMediator);
        mLabelCount.setMediator(pMediator);
        
        mButtonClear    .setMediator(pMediator);
        mButtonMoveUp   .setMediator(pMediator);
        mButtonMoveDown .setMediator(pMediator);
        mButtonMoveLeft .setMediator(pMediator);
        mButtonMoveRight.setMediator(pMediator);

        mComboBoxPaintMode.setMediator(pMediator);
        
        setMediator(pMediator);
    }
}
