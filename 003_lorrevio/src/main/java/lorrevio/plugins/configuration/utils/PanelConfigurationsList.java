/*
 * Builds a panel for one configuration type: a scrolling WidgetConfigurationsList and a row of
 * five icon buttons placed at absolute pixel coordinates. The panel creates its own Localization
 * and a PanelConfigurationsListMediator. It hands the list and every button to that mediator,
 * which receives their clicks and selection changes. The constructor order matters: the list is
 * built and given to the mediator before the buttons, which take the same mediator.
 */
package lorrevio.plugins.configuration.utils;

import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetScrollPane;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import javax.swing.JPanel;

public class PanelConfigurationsList extends JPanel
{
	/**
	 * Scroll area rectangle in pixels: it starts at x 10, y 60 and is 180 wide by 380 tall, just
	 * below the button row, which ends at y 24 + 32 = 56.
	 */
	final int LIST_X = 10;
	final int LIST_Y = 60;
	final int LIST_DX = 180;
	final int LIST_DY = 380;

	final int BUTTON_WIDTH = 32;
	final int BUTTON_HEIGHT = 32;
	final int BUTTON_SPACE = 4;
	final int BUTTON_COUNT = 5;

	/**
	 * Buttons start 2 pixels right of the list's left edge, at x 12.
	 */
	final int BUTTONS_START_X = LIST_X + 2;
	final int BUTTONS_Y = 24;

	final int BUTTON_NEW_X = BUTTONS_START_X;
	/**
	 * Each button sits 36 pixels (32 wide plus 4 of gap) right of the previous one: New at 12,
	 * Rename at 48, Remove at 84, Import at 120 and Export at 156, so the last ends at 188, inside
	 * the list's right edge at 190.
	 */
	final int BUTTON_RENAME_X = BUTTON_NEW_X + BUTTON_WIDTH + BUTTON_SPACE;
	final int BUTTON_REMOVE_X = BUTTON_RENAME_X + BUTTON_WIDTH + BUTTON_SPACE;
	final int BUTTON_IMPORT_X = BUTTON_REMOVE_X + BUTTON_WIDTH + BUTTON_SPACE;
	final int BUTTON_EXPORT_X = BUTTON_IMPORT_X + BUTTON_WIDTH + BUTTON_SPACE;
	
	private PanelConfigurationsListMediator mMediator;
	private WidgetConfigurationsList mWidgetConfigurationsList;
	private WidgetButton mButtonNew;
	private WidgetButton mButtonRename;
	private WidgetButton mButtonRemove;
	private WidgetButton mButtonExport;
	private WidgetButton mButtonImport;
	private Localization mLocalization;
	private String mType;

	public Localization getLocalization()
	{
		return mLocalization;
	}

	public void setLocalization(Localization val)
	{
		mLocalization = val;
	}

	public PanelConfigurationsList(String configurationType)
	{
		// Null layout so the setBounds calls below place each child at fixed pixel positions.
		setLayout(null);
		setOpaque(false);
		mLocalization = new Localization(
				"lorrevio.plugins.configuration.utils.PanelConfigurationListLocalization");
		// The same Localization object is given to the mediator for its dialog texts.
		mMediator = new PanelConfigurationsListMediator(mLocalization);
		mType = configurationType;
		// The list field must be set here before the next line passes it to the mediator.
		addList(configurationType);
		mMediator.setWidgetConfigurationsList(mWidgetConfigurationsList);
		addButtons();
	}

	private void addList(String configurationType)
	{
		// Vertical layout and single selection; the list loads the existing configurations of this
		// type while it is built.
		mWidgetConfigurationsList = new WidgetConfigurationsList(configurationType, true, true);
		mWidgetConfigurationsList.setMediator(mMediator);
		WidgetScrollPane scrollpane = new WidgetScrollPane(mWidgetConfigurationsList, false, false);
		scrollpane.setBounds(LIST_X, LIST_Y, LIST_DX, LIST_DY);
		// The scroll pane's wrapped Swing component is what gets added to the panel.
		add(scrollpane.getComponent());
	}

	private void addButtons()
	{
		//!!! Bouton pour ajouter une nouvelle configuration *
		mButtonNew = LocalizationUtilities.buildWidgetButton(mLocalization, "button.new.name",
				"button.new.description", "button.new.icon", mMediator);
		mButtonNew.setBounds(BUTTON_NEW_X, BUTTONS_Y, BUTTON_WIDTH, BUTTON_HEIGHT);
		add(mButtonNew.getComponent());
		// Registering each button with the mediator lets its onButtonClicked tell the five buttons
		// apart by identity.
		mMediator.setButtonNew(mButtonNew);

		//!!! Bouton pour renommer une configuration *
		mButtonRename = LocalizationUtilities.buildWidgetButton(mLocalization,
				"button.rename.name", "button.rename.description", "button.rename.icon", mMediator);
		mButtonRename.setBounds(BUTTON_RENAME_X, BUTTONS_Y, BUTTON_WIDTH, BUTTON_HEIGHT);
		add(mButtonRename.getComponent());
		mMediator.setButtonRename(mButtonRename);

		//!!! Bouton pour supprimer une configuration *
		mButtonRemove = LocalizationUtilities.buildWidgetButton(mLocalization,
				"button.remove.name", "button.remove.description", "button.remove.icon", mMediator);
		mButtonRemove.setBounds(BUTTON_REMOVE_X, BUTTONS_Y, BUTTON_WIDTH, BUTTON_HEIGHT);
		add(mButtonRemove.getComponent());
		mMediator.setButtonRemove(mButtonRemove);
		
		//!!! Bouton pour importer une configuration *
		mButtonImport = LocalizationUtilities.buildWidgetButton(mLocalization,
				"button.import.name", "button.import.description", "button.import.icon", mMediator);
		mButtonImport.setBounds(BUTTON_IMPORT_X, BUTTONS_Y, BUTTON_WIDTH, BUTTON_HEIGHT);
		add(mButtonImport.getComponent());
		mMediator.setButtonImport(mButtonImport);
		
		//!!! Bouton pour exporter une configuration *
		mButtonExport = LocalizationUtilities.buildWidgetButton(mLocalization,
				"button.export.name", "button.export.description", "button.export.icon", mMediator);
		mButtonExport.setBounds(BUTTON_EXPORT_X, BUTTONS_Y, BUTTON_WIDTH, BUTTON_HEIGHT);
		add(mButtonExport.getComponent());
		mMediator.setButtonExport(mButtonExport);
	}

	public WidgetConfigurationsList getWidgetConfigurationsList()
	{
		return mWidgetConfigurationsList;
	}

	/**
	 * Replaces only this panel's reference; the mediator keeps the list it was given in the
	 * constructor.
	 */
	public void setWidgetConfigurationsList(WidgetConfigurationsList val)
	{
		mWidgetConfigurationsList = val;
	}

	public PanelConfigurationsListMediator getMediator()
	{
		return mMediator;
	}

	/**
	 * Replacing the mediator here does not rewire the list or the buttons, which keep the one
	 * built in the constructor.
	 */
	public void setMediator(PanelConfigurationsListMediator val)
	{
		mMediator = val;
	}

	public final String getConfigurationType()
	{
		return mType;
	}
}
