/*
 * Handles the five list buttons and the selection changes of one WidgetConfigurationsList. New and
 * Rename loop on an input dialog until the name is non-null, unused in the list and a valid file
 * name, or the user leaves the dialog. Rename, Remove and Export first require a selection other
 * than the one named default, in any letter case. Export asks for a directory and Import for an
 * archive, and both build the file extension from the list type. Selection changes are forwarded
 * with the selected Configuration to an optional redirect mediator; the list and button references
 * must be set before clicks arrive.
 */
package lorrevio.plugins.configuration.utils;

import lorrevio.configurations.Configuration;
import lorrevio.configurations.ConfigurationsManager;
import lorrevio.plugins.configuration.components.Widget;
import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.FileChooser;
import lorrevio.utils.FileCreation;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.localization.Localization;

import java.io.File;

import javax.swing.JFileChooser;

public class PanelConfigurationsListMediator extends Mediator
{
	private WidgetConfigurationsList mWidgetConfigurationsList = null;
	/**
	 * Optional; while null, selection changes are dropped.
	 */
	private Mediator mSelectionChangedRedirectMediator = null;
	private Localization mLocalization = null;
	private WidgetButton mButtonNew;
	private WidgetButton mButtonRename;
	private WidgetButton mButtonRemove;
	private WidgetButton mButtonExport;
	private WidgetButton mButtonImport;

	public PanelConfigurationsListMediator(Localization localization)
	{
		mLocalization = localization;
	}

	public void onSelectionChanged(Widget widget, Object object)
	{
		// Nothing to forward to without a redirect target, and with no selection there is no
		// configuration to look up.
		if(mSelectionChangedRedirectMediator == null)
			return;

		int index = mWidgetConfigurationsList.getSelectedIndex();
		if(index < 0)
			return;

		Configuration configuration = mWidgetConfigurationsList.getConfigurationObject(index);
		// The original widget is passed on, but the selected row's string value is replaced by its
		// Configuration object.
		mSelectionChangedRedirectMediator.onSelectionChanged(widget, configuration);
	}

	/**
	 * Returns the selected index, or a negative value after telling the user to pick a
	 * configuration; callers stop on a negative result.
	 */
	private int checkForSelection()
	{
		int selected = mWidgetConfigurationsList.getSelectedIndex();
		if(selected < 0)
			CustomDialog.showMessage(mLocalization, "selectaconfiguration", false);

		return selected;
	}

	private boolean isDefaultConfigurationSelected()
	{
		// The comparison is case-insensitive, so "Default" or "DEFAULT" is protected too; the
		// error is shown before true is returned, so callers just return.
		if(((String) mWidgetConfigurationsList.getSelectedValue()).toLowerCase().equals("default"))
		{
			CustomDialog.showErrorMessage(mLocalization, "cantmodifydefault", false);
			return true;
		}

		return false;
	}

	public void onButtonClicked(WidgetAbstractButton button)
	{
		// A null button cannot equal any registered reference, so it returns early.
		if(button == null)
			return;

		if(button == mButtonNew) //!!! Button pour ajouter configuration
		{
			String name = null;

			do
			{
				name = CustomDialog.showInput(
						mLocalization, "button.new.enterconfigname", "", false);
				// buttonYesPressed is a static flag read right after the dialog; when it is false
				// the user left, and the whole action stops.
				if(!CustomDialog.buttonYesPressed)
					return;
			}
			// The prompt repeats while the name is null, is already an original or new name in the
			// list, or is rejected by isValidFileName, which is given the message key for the
			// invalid case.
			while(name == null
					|| mWidgetConfigurationsList.configurationNameAlreadyExist(name)
					|| !FileCreation.isValidFileName(mLocalization, name, "button.new.invalidname"));
			
			ConfigurationsManager cm = ConfigurationsManager.getInstance();
			String type = mWidgetConfigurationsList.getType();
			// A new configuration starts as a clone of the type's configuration named default,
			// renamed to the chosen name, and is only added to the list here.
			Configuration configuration = cm.getConfigurationClone(type, "default");
			configuration.setName(name);
			mWidgetConfigurationsList.add(configuration);
		}
		else if(button == mButtonRename) //!!! Bouton pour renommer configuration
		{
			int selected = checkForSelection();

			if(selected < 0)
				return;

			if(isDefaultConfigurationSelected())
				return;

			String name = null;

			do
			{
				name = CustomDialog.showInput(mLocalization, "button.rename.enterconfigname",
						"", false);
				if(!CustomDialog.buttonYesPressed)
					return;
			}
			while(name == null
					|| mWidgetConfigurationsList.configurationNameAlreadyExist(name)
					|| !FileCreation.isValidFileName(mLocalization, name, "button.rename.invalidname"));
			// Sets the entry's new name and the shown row text; the Configuration's own name is
			// left as it was.
			mWidgetConfigurationsList.renameConfigurationObject(selected, name);
		}
		else if(button == mButtonRemove) //!!! Bouton pour supprimer configuration
		{
			int selected = checkForSelection();

			if(selected < 0)
				return;

			if(isDefaultConfigurationSelected())
				return;

			// Removal happens only when the confirm dialog returns true.
			if(CustomDialog.showConfirm(mLocalization, "button.remove.areyousure", false))
				mWidgetConfigurationsList.remove(selected);
		}
		else if(button == mButtonExport) //!!! Bouton pour exporter configuration
		{
			int selected = checkForSelection();

			if(selected < 0)
				return;

			if(isDefaultConfigurationSelected())
				return;

			File selDir = null;

			// The chooser reopens while the chosen file is not a directory; a chooser closed
			// without a choice gives null and ends the export.
			do
			{
				JFileChooser fc = new JFileChooser(new File(FileSystem.getDataBaseDirectory()));
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				fc.setDialogTitle(mLocalization.
						convertString("button.export.choosedirectorytitle").getString());
				fc.showOpenDialog(null);
				selDir = fc.getSelectedFile();
				if(selDir == null)
					return;
			}
			while(!selDir.isDirectory());

			String type = mWidgetConfigurationsList.getType();
			// For a type t the extension is ".t.zip"; Import builds the same string for its file
			// filter.
			String extension = "." + type + ".zip";
			mWidgetConfigurationsList.exportConfiguration(
					selected, selDir.getAbsolutePath(), extension);
		}
		else if(button == mButtonImport) //!!! Bouton pour importer configuration
		{
			String type = mWidgetConfigurationsList.getType();
			String extension = "." + type + ".zip";
			FileChooser fc = new FileChooser(FileSystem.getDataBaseDirectory(), extension);
			fc.showOpenDialog(null);
			File selFile = fc.getSelectedFile();
			if(selFile != null)
			{
				// A false return, as when the file no longer exists or no xml entry was written,
				// shows the invalid-archive error.
				if(!mWidgetConfigurationsList.importConfiguration(type, selFile.getAbsolutePath()))
					CustomDialog.showErrorMessage(mLocalization,
							"button.import.invalid", false); //invalide
			}
		}
	}

	public WidgetConfigurationsList getWidgetConfigurationsList()
	{
		return mWidgetConfigurationsList;
	}

	public void setWidgetConfigurationsList(WidgetConfigurationsList val)
	{
		mWidgetConfigurationsList = val;
	}

	public Mediator getSelectionChangedRedirectMediator()
	{
		return mSelectionChangedRedirectMediator;
	}

	/**
	 * Target of onSelectionChanged; null stops forwarding.
	 */
	public void setSelectionChangedRedirectMediator(Mediator val)
	{
		mSelectionChangedRedirectMediator = val;
	}

	public Localization getLocalization()
	{
		return mLocalization;
	}

	public void setLocalization(Localization val)
	{
		mLocalization = val;
	}

	public WidgetButton getButtonNew()
	{
		return mButtonNew;
	}

	public void setButtonNew(WidgetButton val)
	{
		mButtonNew = val;
	}

	public WidgetButton getButtonRename()
	{
		return mButtonRename;
	}

	public void setButtonRename(WidgetButton val)
	{
		mButtonRename = val;
	}

	public WidgetButton getButtonRemove()
	{
		return mButtonRemove;
	}

	public void setButtonRemove(WidgetButton val)
	{
		mButtonRemove = val;
	}

	public WidgetButton getButtonExport()
	{
		return mButtonExport;
	}

	public void setButtonExport(WidgetButton val)
	{
		mButtonExport = val;
	}

	public WidgetButton getButtonImport()
	{
		return mButtonImport;
	}

	public void setButtonImport(WidgetButton val)
	{
		mButtonImport = val;
	}
}
