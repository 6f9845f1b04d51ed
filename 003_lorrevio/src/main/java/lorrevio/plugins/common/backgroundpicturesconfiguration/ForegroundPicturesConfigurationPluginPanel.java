package lorrevio.plugins.common.backgroundpicturesconfiguration;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.components.WidgetScrollPane;
import lorrevio.plugins.configuration.components.WidgetSlider;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

/**
 * The plugin panel for the foreground pictures plugin. It contains buttons to
 * create/delete the pictures, a list with a preview and single picture options
 * in a subpanel.
 * 
 */
public class ForegroundPicturesConfigurationPluginPanel extends
		ConfigurationModifierPluginPanel
{
	/*
	 * Constants
	 */

	// Panel constants
	private static final int PICTURES_PANEL_X = 0;
	private static final int PICTURES_PANEL_Y = 0;
	private static final int PICTURES_PANEL_WIDTH = 500;
	private static final int PICTURES_PANEL_HEIGHT = 270;

	// New Button constants
	private static final int PICTURES_BUTTON_NEW_X = 216;
	private static final int PICTURES_BUTTON_NEW_Y = 12;
	private static final int PICTURES_BUTTON_NEW_WIDTH = 32;
	private static final int PICTURES_BUTTON_NEW_HEIGHT = 32;

	// Remove Button constants
	private static final int PICTURES_BUTTON_REMOVE_X = 252;
	private static final int PICTURES_BUTTON_REMOVE_Y = 12;
	private static final int PICTURES_BUTTON_REMOVE_WIDTH = 32;
	private static final int PICTURES_BUTTON_REMOVE_HEIGHT = 32;

	// List constants
	private static final int PICTURES_LIST_X = 4;
	private static final int PICTURES_LIST_Y = 48;
	private static final int PICTURES_LIST_WIDTH = 492;
	private static final int PICTURES_LIST_HEIGHT = 218;

	// Sub-Panel constants
	private static final int PICTURES_SUBPANEL_X = 0;
	private static final int PICTURES_SUBPANEL_Y = 270;
	private static final int PICTURES_SUBPANEL_WIDTH = 290;
	private static final int PICTURES_SUBPANEL_HEIGHT = 150;

	// slider/label contants
	private static final int PICTURES_START_LABELS_X = 15;
	private static final int PICTURES_START_LABELS_Y = 25;
	private static final int PICTURES_LABELS_DX = 50;
	/**
	 * Each row is this height plus a 4 pixel gap, so rows step by 24: y = 25, 49, 73, 97, 121.
	 */
	private static final int PICTURES_LABELS_DY = 20;
	private static final int PICTURES_START_SLIDERS_X = 69;
	private static final int PICTURES_START_SLIDERS_Y = 25;
	private static final int PICTURES_SLIDERS_DX = 200;
	private static final int PICTURES_SLIDERS_DY = 20;

	// Preview label constants
	private static final int PICTURES_LABEL_PREVIEW_X = 294;
	private static final int PICTURES_LABEL_PREVIEW_Y = 270;
	private static final int PICTURES_LABEL_PREVIEW_WIDTH = 200;
	private static final int PICTURES_LABEL_PREVIEW_HEIGHT = 150;

	/*
	 * GUI members
	 */

	private WidgetButton mButtonNew = null;
	private WidgetButton mButtonRemove = null;
	private WidgetList mList = null;
	private WidgetLabel mXLabel = null;
	private WidgetSlider mXSlider = null;
	private WidgetLabel mYLabel = null;
	private WidgetSlider mYSlider = null;
	private WidgetLabel mZLabel = null;
	private WidgetSlider mZSlider = null;
	private WidgetLabel mDXLabel = null;
	private WidgetSlider mDXSlider = null;
	private WidgetLabel mDYLabel = null;
	private WidgetSlider mDYSlider = null;
	private WidgetLabel mPreview = null;

	/*
	 * Constructors
	 */

	/**
	 * Constructs a new
	 * ForegroundPicturesConfigurationPluginPanel.
	 * 
	 * @param backgroundImagePath
	 *            the absolute path of the background image
	 * @param localization
	 *            the localization to use
	 */
	public ForegroundPicturesConfigurationPluginPanel(
			String backgroundImagePath, Localization localization)
	{
		// construct panel
		super(localization, backgroundImagePath, PICTURES_PANEL_X,
				PICTURES_PANEL_Y, PICTURES_PANEL_WIDTH, PICTURES_PANEL_HEIGHT);

		// add the content
		addFilesList();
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
		mButtonNew = LocalizationUtilities
				.buildWidgetButton(
						getLocalization(),
						"maintab.foregroundpictures.subtab.create.button.new.name",
						"maintab.foregroundpictures.subtab.create.button.new.description",
						"maintab.foregroundpictures.subtab.create.button.new.icon",
						null);
		mButtonNew.setBounds(PICTURES_BUTTON_NEW_X, PICTURES_BUTTON_NEW_Y,
				PICTURES_BUTTON_NEW_WIDTH, PICTURES_BUTTON_NEW_HEIGHT);

		add(mButtonNew);

		// remove
		mButtonRemove = LocalizationUtilities
				.buildWidgetButton(
						getLocalization(),
						"maintab.foregroundpictures.subtab.create.button.remove.name",
						"maintab.foregroundpictures.subtab.create.button.remove.description",
						"maintab.foregroundpictures.subtab.create.button.remove.icon",
						null);
		mButtonRemove.setBounds(PICTURES_BUTTON_REMOVE_X,
				PICTURES_BUTTON_REMOVE_Y, PICTURES_BUTTON_REMOVE_WIDTH,
				PICTURES_BUTTON_REMOVE_HEIGHT);

		add(mButtonRemove);

	}

	/**
	 * Creates and returns a custom label.
	 * 
	 * @param localizationSubName
	 *            the name of the localized items
	 * @param x
	 *            the x of the label in the panel
	 * @param y
	 *            the y of the label in the panel
	 * @param dx
	 *            the width of the label
	 * @param dy
	 *            the height of the label
	 * @return the created label
	 */
	private WidgetLabel createCustomLabel(String localizationSubName, int x,
			int y, int dx, int dy)
	{
		// Builds the keys as prefix + sub-name + ".name", ".description" or ".icon"; for example
		// "xlabel" gives "maintab.foregroundpictures.subtab.create.label.xlabel.name".
		WidgetLabel label = LocalizationUtilities.buildWidgetLabel(
				getLocalization(),
				"maintab.foregroundpictures.subtab.create.label."
						+ localizationSubName + ".name",
				"maintab.foregroundpictures.subtab.create.label."
						+ localizationSubName + ".description",
				"maintab.foregroundpictures.subtab.create.label."
						+ localizationSubName + ".icon", null);
		label.setOpaque(false);
		label.setBounds(x, y, dx, dy);

		return label;
	}

	/**
	 * Creates and returns a custom slider.
	 * 
	 * @param localizationSubName
	 *            the name of the localized items
	 * @param x
	 *            the x of the slider in the panel
	 * @param y
	 *            the y of the slider in the panel
	 * @param dx
	 *            the width of the slider
	 * @param dy
	 *            the height of the slider
	 * @return the created slider
	 */
	private WidgetSlider createCustomSlider(String localizationSubName, int x,
			int y, int dx, int dy)
	{
		// Every slider starts with range 0 to 100 (used as is by the z slider); callers that need
		// another range change it after creation.
		WidgetSlider slider = new WidgetSlider(0, 100, false, false, false,
				true, 10, 5, true);
		// Only the description key is looked up for a slider, from the ".slider." key group, so
		// sliders have a tooltip but no localized name or icon.
		slider.setToolTip(getLocalization().convertString(
				"maintab.foregroundpictures.subtab.create.slider."
						+ localizationSubName + ".description").getString());
		slider.setBounds(x, y, dx, dy);
		slider.setOpaque(false);

		return slider;
	}

	/**
	 * Adds the subpanel.
	 */
	private void addSubPanel()
	{
		WidgetPanel panel = new WidgetPanel();
		panel.setLayout(null);
		panel.setOpaque(false);
		panel.setBounds(PICTURES_SUBPANEL_X, PICTURES_SUBPANEL_Y,
				PICTURES_SUBPANEL_WIDTH, PICTURES_SUBPANEL_HEIGHT);
		LocalizationUtilities
				.addBorderToComponent(
						panel,
						getLocalization(),
						"maintab.foregroundpictures.subtab.create.subpanel.border.name");

		// x stays fixed for the label column, while y moves down one row per label and slider
		// pair.
		int x = PICTURES_START_LABELS_X;
		int y = PICTURES_START_LABELS_Y;

		// x
		mXLabel = createCustomLabel("xlabel", x, y, PICTURES_LABELS_DX,
				PICTURES_LABELS_DY);
		panel.add(mXLabel);

		mXSlider = createCustomSlider("xslider", PICTURES_START_SLIDERS_X, y,
				PICTURES_SLIDERS_DX, PICTURES_SLIDERS_DY);
		// X and Y allow -40 to 140, running beyond 0 to 100 on both sides.
		mXSlider.setMin(-40);
		mXSlider.setMax(140);
		panel.add(mXSlider);

		y += PICTURES_LABELS_DY + 4;

		// y
		mYLabel = createCustomLabel("ylabel", x, y, PICTURES_LABELS_DX,
				PICTURES_LABELS_DY);
		panel.add(mYLabel);

		mYSlider = createCustomSlider("yslider", PICTURES_START_SLIDERS_X, y,
				PICTURES_SLIDERS_DX, PICTURES_SLIDERS_DY);
		mYSlider.setMin(-40);
		mYSlider.setMax(140);
		panel.add(mYSlider);

		y += PICTURES_LABELS_DY + 4;

		// z
		mZLabel = createCustomLabel("zlabel", x, y, PICTURES_LABELS_DX,
				PICTURES_LABELS_DY);
		panel.add(mZLabel);

		mZSlider = createCustomSlider("zslider", PICTURES_START_SLIDERS_X, y,
				PICTURES_SLIDERS_DX, PICTURES_SLIDERS_DY);
		// No setMin or setMax here, so z keeps the default range of 0 to 100 from
		// createCustomSlider.
		panel.add(mZSlider);

		y += PICTURES_LABELS_DY + 4;

		// dx
		mDXLabel = createCustomLabel("dxlabel", x, y, PICTURES_LABELS_DX,
				PICTURES_LABELS_DY);
		panel.add(mDXLabel);

		mDXSlider = createCustomSlider("dxslider", PICTURES_START_SLIDERS_X, y,
				PICTURES_SLIDERS_DX, PICTURES_SLIDERS_DY);
		// Width and height run from 0 to 200, not 0 to 100.
		mDXSlider.setMin(0);
		mDXSlider.setMax(200);
		panel.add(mDXSlider);

		y += PICTURES_LABELS_DY + 4;

		// dy
		mDYLabel = createCustomLabel("dylabel", x, y, PICTURES_LABELS_DX,
				PICTURES_LABELS_DY);
		panel.add(mDYLabel);

		mDYSlider = createCustomSlider("dyslider", PICTURES_START_SLIDERS_X, y,
				PICTURES_SLIDERS_DX, PICTURES_SLIDERS_DY);
		mDYSlider.setMin(0);
		mDYSlider.setMax(200);
		panel.add(mDYSlider);

		// The y value computed here is never read; a sixth row would go at y 145, which does not
		// fit inside the 150 high sub-panel.
		y += PICTURES_LABELS_DY + 4;

		add(panel);
	}

	/**
	 * Adds the preview.
	 */
	private void addPreview()
	{
		mPreview = new WidgetLabel();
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
		mButtonNew.setMediator(mediator);
		mButtonRemove.setMediator(mediator);
		mList.setMediator(mediator);
		mXLabel.setMediator(mediator);
		mXSlider.setMediator(mediator);
		mYLabel.setMediator(mediator);
		mYSlider.setMediator(mediator);
		mZLabel.setMediator(mediator);
		mZSlider.setMediator(mediator);
		mDXLabel.setMediator(mediator);
		mDXSlider.setMediator(mediator);
		mDYLabel.setMediator(mediator);
		mDYSlider.setMediator(mediator);
		mPreview.setMediator(mediator);
	}

	/**
	 * Assigns the Widgets to the mediator.
	 */
	@Override
	public void assignWidgetsToMediator(Mediator mediator)
	{
		// This panel uses the same mediator type as the background panel and fills only its
		// foreground setters; any other Mediator causes a ClassCastException.
		BackgroundPicturesConfigurationPluginMediator m = (BackgroundPicturesConfigurationPluginMediator) mediator;

		m.setForegroundButtonNew(mButtonNew);
		m.setForegroundButtonRemove(mButtonRemove);
		m.setForegroundList(mList);
		m.setForegroundLabelX(mXLabel);
		m.setForegroundSliderX(mXSlider);
		m.setForegroundLabelY(mYLabel);
		m.setForegroundSliderY(mYSlider);
		m.setForegroundLabelZ(mZLabel);
		m.setForegroundSliderZ(mZSlider);
		m.setForegroundLabelDX(mDXLabel);
		m.setForegroundSliderDX(mDXSlider);
		m.setForegroundLabelDY(mDYLabel);
		m.setForegroundSliderDY(mDYSlider);
		m.setForegroundPreview(mPreview);
	}
}
