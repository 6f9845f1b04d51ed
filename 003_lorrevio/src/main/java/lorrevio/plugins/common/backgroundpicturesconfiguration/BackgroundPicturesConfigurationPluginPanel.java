/*
 * Builds the editing panel for background pictures with a fixed, pixel-positioned layout: a
 * scrollable picture list, four small buttons above it, a bordered subpanel with a show-randomly
 * checkbox and a duration field, and a preview label. The constructor runs the four add methods,
 * each of which creates its widgets, keeps them in fields and adds them to this panel. After
 * construction, the two assign methods link those same eight widgets with a mediator in both
 * directions. assignWidgetsToMediator needs the mediator to be a
 * BackgroundPicturesConfigurationPluginMediator.
 */
package lorrevio.plugins.common.backgroundpicturesconfiguration;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetCheckBox;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.components.WidgetScrollPane;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

/**
 * The plugin panel for the background pictures plugin. It contains buttons to
 * create/move/delete the pictures, a list with a preview and single picture
 * options in a subpanel.
 * 
 */
public class BackgroundPicturesConfigurationPluginPanel extends
		ConfigurationModifierPluginPanel
{
	/*
	 * Constants
	 */

	// Panel constants
	private static final int PICTURES_PANEL_X = 0;
	/**
	 * These panel bounds are passed straight to the superclass constructor together with the
	 * localization and the background image path.
	 */
	private static final int PICTURES_PANEL_Y = 0;
	private static final int PICTURES_PANEL_WIDTH = 500;
	private static final int PICTURES_PANEL_HEIGHT = 270;

	// New Button constants
	private static final int PICTURES_BUTTON_NEW_X = 180;
	/**
	 * All four buttons sit at y 12 and are 32 by 32. Their x values step by 36 (180, 216, 252,
	 * 288), which is one 32-pixel button plus a 4-pixel gap.
	 */
	private static final int PICTURES_BUTTON_NEW_Y = 12;
	private static final int PICTURES_BUTTON_NEW_WIDTH = 32;
	private static final int PICTURES_BUTTON_NEW_HEIGHT = 32;

	// Remove Button constants
	private static final int PICTURES_BUTTON_REMOVE_X = 216;
	private static final int PICTURES_BUTTON_REMOVE_Y = 12;
	private static final int PICTURES_BUTTON_REMOVE_WIDTH = 32;
	private static final int PICTURES_BUTTON_REMOVE_HEIGHT = 32;

	// Up Button constants
	private static final int PICTURES_BUTTON_UP_X = 252;
	private static final int PICTURES_BUTTON_UP_Y = 12;
	private static final int PICTURES_BUTTON_UP_WIDTH = 32;
	private static final int PICTURES_BUTTON_UP_HEIGHT = 32;

	// Down Button constants
	private static final int PICTURES_BUTTON_DOWN_X = 288;
	private static final int PICTURES_BUTTON_DOWN_Y = 12;
	private static final int PICTURES_BUTTON_DOWN_WIDTH = 32;
	private static final int PICTURES_BUTTON_DOWN_HEIGHT = 32;

	// List constants
	private static final int PICTURES_LIST_X = 4;
	/**
	 * The list starts 4 pixels below the buttons' bottom edge (12 + 32 = 44, so 48). Its x of 4
	 * and width of 492 leave a 4-pixel margin on each side of the 500-wide panel. Its height of
	 * 218 ends at 266, 4 pixels above 270.
	 */
	private static final int PICTURES_LIST_Y = 48;
	private static final int PICTURES_LIST_WIDTH = 492;
	private static final int PICTURES_LIST_HEIGHT = 218;

	// Sub-Panel constants
	private static final int PICTURES_SUBPANEL_X = 0;
	/**
	 * The subpanel and the preview share y 270 and height 150. The subpanel ends at x 290 and the
	 * preview starts at 294, so there is a 4-pixel gap between them.
	 */
	private static final int PICTURES_SUBPANEL_Y = 270;
	private static final int PICTURES_SUBPANEL_WIDTH = 290;
	private static final int PICTURES_SUBPANEL_HEIGHT = 150;

	// RandomPictures checkbox constants
	private static final int PICTURES_BUTTON_RANDOM_X = 20;
	private static final int PICTURES_BUTTON_RANDOM_Y = 15;
	private static final int PICTURES_BUTTON_RANDOM_WIDTH = 200;
	private static final int PICTURES_BUTTON_RANDOM_HEIGHT = 25;

	// RandomPicturesDuration textfield constants
	private static final int PICTURES_TEXT_DURATION_X = 20;
	/**
	 * The duration field and its label share y 44. The label's x of 59 is the field's x 20, plus
	 * its width 35, plus a 4-pixel gap.
	 */
	private static final int PICTURES_TEXT_DURATION_Y = 44;
	private static final int PICTURES_TEXT_DURATION_WIDTH = 35;
	private static final int PICTURES_TEXT_DURATION_HEIGHT = 25;

	// RandomPicturesDuration label constants
	private static final int PICTURES_LABEL_DURATION_X = 59;
	private static final int PICTURES_LABEL_DURATION_Y = 44;
	private static final int PICTURES_LABEL_DURATION_WIDTH = 161;
	private static final int PICTURES_LABEL_DURATION_HEIGHT = 25;

	// Preview label constants
	private static final int PICTURES_LABEL_PREVIEW_X = 294;
	private static final int PICTURES_LABEL_PREVIEW_Y = 270;
	private static final int PICTURES_LABEL_PREVIEW_WIDTH = 200;
	private static final int PICTURES_LABEL_PREVIEW_HEIGHT = 150;

	/*
	 * GUI members
	 */

	private WidgetButton mButtonNew = null;
	/**
	 * All eight widget fields stay null until the constructor's add methods run. Both assign
	 * methods dereference every one of them.
	 */
	private WidgetButton mButtonRemove = null;
	private WidgetButton mButtonUp = null;
	private WidgetButton mButtonDown = null;
	private WidgetList mList = null;
	private WidgetCheckBox mShowRandomly = null;
	private WidgetTextField mShowDuration = null;
	private WidgetLabel mPreview = null;

	/*
	 * Constructors
	 */

	/**
	 * Constructs a new BackgroundPicturesConfigurationPluginPanel.
	 * 
	 * @param backgroundImagePath
	 *            the absolute path of the background image
	 * @param localization
	 *            the localization to use
	 */
	public BackgroundPicturesConfigurationPluginPanel(
			String backgroundImagePath, Localization localization)
	{
		// construct panel
		super(localization, backgroundImagePath, PICTURES_PANEL_X,
				PICTURES_PANEL_Y, PICTURES_PANEL_WIDTH, PICTURES_PANEL_HEIGHT);

		// add the content
		addFilesList();
		// Each add method stores its widgets in fields before adding them, so all eight fields are
		// set once the constructor returns.
		addButtons();
		addSubPanel();
		addPreview();
	}

	/*
	 * Private methods
	 */

	/**
	 * Adds the list.
	 */
	private void addFilesList()
	{
		// we need a SelectionList in a ScrollPane
		mList = new WidgetList(true, true);
		// The scroll pane, not the list, receives the bounds and is added to the panel. The list
		// itself is kept in mList so it can be wired to the mediator.
		WidgetScrollPane scrollpane = new WidgetScrollPane(mList, false, false);

		// add to panel
		scrollpane.setBounds(PICTURES_LIST_X, PICTURES_LIST_Y,
				PICTURES_LIST_WIDTH, PICTURES_LIST_HEIGHT);

		add(scrollpane);
	}

	/**
	 * Adds the buttons.
	 */
	private void addButtons()
	{
		// new
		mButtonNew = LocalizationUtilities.buildWidgetButton(getLocalization(),
				"maintab.backgroundpictures.subtab.create.button.new.name",
				"maintab.backgroundpictures.subtab.create.button.new.description",
				"maintab.backgroundpictures.subtab.create.button.new.icon",
				null);
		// The button's text, tooltip description and icon all come from localization keys that
		// share a per-button prefix. The bounds then place it by absolute position.
		mButtonNew.setBounds(PICTURES_BUTTON_NEW_X, PICTURES_BUTTON_NEW_Y,
				PICTURES_BUTTON_NEW_WIDTH, PICTURES_BUTTON_NEW_HEIGHT);

		add(mButtonNew);

		// remove
		mButtonRemove = LocalizationUtilities.buildWidgetButton(
				getLocalization(),
				"maintab.backgroundpictures.subtab.create.button.remove.name",
				"maintab.backgroundpictures.subtab.create.button.remove.description",
				"maintab.backgroundpictures.subtab.create.button.remove.icon",
				null);
		mButtonRemove.setBounds(PICTURES_BUTTON_REMOVE_X,
				PICTURES_BUTTON_REMOVE_Y, PICTURES_BUTTON_REMOVE_WIDTH,
				PICTURES_BUTTON_REMOVE_HEIGHT);

		add(mButtonRemove);

		// up
		mButtonUp = LocalizationUtilities.buildWidgetButton(getLocalization(),
				"maintab.backgroundpictures.subtab.create.button.up.name",
				"maintab.backgroundpictures.subtab.create.button.up.description",
				"maintab.backgroundpictures.subtab.create.button.up.icon",
				null);
		mButtonUp.setBounds(PICTURES_BUTTON_UP_X, PICTURES_BUTTON_UP_Y,
				PICTURES_BUTTON_UP_WIDTH, PICTURES_BUTTON_UP_HEIGHT);

		add(mButtonUp);

		// down
		mButtonDown = LocalizationUtilities
				.buildWidgetButton(
						getLocalization(),
						"maintab.backgroundpictures.subtab.create.button.down.name",
						"maintab.backgroundpictures.subtab.create.button.down.description",
						"maintab.backgroundpictures.subtab.create.button.down.icon",
						null);
		mButtonDown.setBounds(PICTURES_BUTTON_DOWN_X, PICTURES_BUTTON_DOWN_Y,
				PICTURES_BUTTON_DOWN_WIDTH, PICTURES_BUTTON_DOWN_HEIGHT);

		add(mButtonDown);
	}

	/**
	 * Adds the subpanel.
	 */
	private void addSubPanel()
	{
		WidgetPanel panel = new WidgetPanel();
		// With a null layout, the setBounds calls on the checkbox, text field and label below are
		// the positions actually used. A layout manager would replace them.
		panel.setLayout(null);
		panel.setOpaque(false);
		panel.setBounds(PICTURES_SUBPANEL_X, PICTURES_SUBPANEL_Y,
				PICTURES_SUBPANEL_WIDTH, PICTURES_SUBPANEL_HEIGHT);
		// The subpanel's border title is looked up through the localization, so it follows the
		// current language.
		LocalizationUtilities
				.addBorderToComponent(
						panel,
						getLocalization(),
						"maintab.backgroundpictures.subtab.create.subpanel.border.name");

		// show randomly
		mShowRandomly = LocalizationUtilities.buildWidgetCheckBox(
				getLocalization(),
				"maintab.backgroundpictures.subtab.create.checkbox.showrandomly.name",
				"maintab.backgroundpictures.subtab.create.checkbox.showrandomly.description",
				null, null);
		// The checkbox, text field and label are made non-opaque, like the subpanel itself, so
		// they do not paint their own backgrounds.
		mShowRandomly.setOpaque(false);
		mShowRandomly.setBounds(PICTURES_BUTTON_RANDOM_X,
				PICTURES_BUTTON_RANDOM_Y, PICTURES_BUTTON_RANDOM_WIDTH,
				PICTURES_BUTTON_RANDOM_HEIGHT);
		panel.add(mShowRandomly);

		// show durations
		mShowDuration = new WidgetTextField();
		mShowDuration.setOpaque(false);
		mShowDuration.setBounds(PICTURES_TEXT_DURATION_X,
				PICTURES_TEXT_DURATION_Y, PICTURES_TEXT_DURATION_WIDTH,
				PICTURES_TEXT_DURATION_HEIGHT);
		panel.add(mShowDuration);

		// This duration label is only a local variable. It is never passed to the mediator; only
		// the checkbox and the text field are wired.
		WidgetLabel label = LocalizationUtilities
				.buildWidgetLabel(
						getLocalization(),
						"maintab.backgroundpictures.subtab.create.label.duration.name",
						"maintab.backgroundpictures.subtab.create.label.duration.description",
						"maintab.backgroundpictures.subtab.create.label.duration.icon",
						null);
		label.setOpaque(false);
		label.setBounds(PICTURES_LABEL_DURATION_X, PICTURES_LABEL_DURATION_Y,
				PICTURES_LABEL_DURATION_WIDTH, PICTURES_LABEL_DURATION_HEIGHT);
		panel.add(label);

		add(panel);
	}

	/**
	 * Adds the preview.
	 */
	private void addPreview()
	{
		mPreview = new WidgetLabel();
		// Unlike the subpanel widgets, the preview is opaque and paints its own background over
		// its 200 by 150 area.
		mPreview.setOpaque(true);
		mPreview.setBounds(PICTURES_LABEL_PREVIEW_X, PICTURES_LABEL_PREVIEW_Y,
				PICTURES_LABEL_PREVIEW_WIDTH, PICTURES_LABEL_PREVIEW_HEIGHT);

		add(mPreview);
	}

	/**
	 * Assigns the mediator to the Widgets.
	 */
	@Override
	public void assignMediatorToWidgets(Mediator mediator)
	{
		// Hands the same mediator to each of the eight stored widgets. The scroll pane, the
		// subpanel and the duration label are not given it. This relies on the constructor having
		// filled every field.
		mButtonNew.setMediator(mediator);
		mButtonRemove.setMediator(mediator);
		mButtonUp.setMediator(mediator);
		mButtonDown.setMediator(mediator);
		mList.setMediator(mediator);
		mShowRandomly.setMediator(mediator);
		mShowDuration.setMediator(mediator);
		mPreview.setMediator(mediator);
	}

	/**
	 * Assigns the Widgets to the mediator.
	 */
	@Override
	public void assignWidgetsToMediator(Mediator mediator)
	{
		// The cast throws ClassCastException for any other Mediator type. The setters then receive
		// exactly the eight widgets that assignMediatorToWidgets wires, so the mediator and the
		// widgets end up referring to each other.
		BackgroundPicturesConfigurationPluginMediator m = (BackgroundPicturesConfigurationPluginMediator) mediator;

		m.setBackgroundButtonNew(mButtonNew);
		m.setBackgroundButtonRemove(mButtonRemove);
		m.setBackgroundButtonUp(mButtonUp);
		m.setBackgroundButtonDown(mButtonDown);
		m.setBackgroundList(mList);
		m.setBackgroundShowRandomly(mShowRandomly);
		m.setBackgroundShowDuration(mShowDuration);
		m.setBackgroundPreview(mPreview);
	}
}
