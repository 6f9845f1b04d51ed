/*
 * Binds a settings form of text fields and a texture button to a HeadUpScoreConfigurationObject,
 * and writes each edit back into the working configuration's property container.
 * reloadConfiguration builds the object from the container and pushes its values into the widgets.
 * Each text change or texture pick updates one value in the object, then saveConfigurationObject
 * writes the whole object into the container. The allowSaving flag is shared by these paths: it is
 * cleared while code fills the widgets, so any text-change callback fired by those fills cannot
 * write partly loaded values. Widgets are injected through the setters and are dereferenced on
 * reload, so all of them must be set before the first reload.
 */
package lorrevio.plugins.mahjong.headupscoreconfiguration;

import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetTextComponent;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.FileChooser;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.string.StringUtils;

import java.io.File;

public class HeadUpScoreConfigurationPluginMediator extends ConfigurationMediator {

	// Texture button and label
	private WidgetButton buttonTexture;
	private WidgetLabel labelTexture;
	// Time-Score panel
	private WidgetTextField tfTSX;
	private WidgetTextField tfTSY;
	private WidgetTextField tfTSDX;
	private WidgetTextField tfTSDY;
	// Clock x4 panel
	private WidgetTextField tfCX;
	private WidgetTextField tfCY;
	private WidgetTextField tfCDX;
	private WidgetTextField tfCDY;
	// Time x4 panel
	private WidgetTextField tfTX;
	private WidgetTextField tfTY;
	private WidgetTextField tfTDX;
	private WidgetTextField tfTDY;
	// Score x4 panel
	private WidgetTextField tfSX;
	private WidgetTextField tfSY;
	private WidgetTextField tfSDX;
	private WidgetTextField tfSDY;
	// Combo panel
	private WidgetTextField tfCbX;
	private WidgetTextField tfCbY;
	private WidgetTextField tfCbDX;
	private WidgetTextField tfCbDY;
	// Combo text panel
	private WidgetTextField tfCbTX;
	private WidgetTextField tfCbTY;
	private WidgetTextField tfCbTDX;
	private WidgetTextField tfCbTDY;
	// Combo Score x4 panel
	private WidgetTextField tfCbSX;
	private WidgetTextField tfCbSY;
	private WidgetTextField tfCbSDX;
	private WidgetTextField tfCbSDY;

	/**
	 * Stays null until a reload finds a container with the expected name; the update and save
	 * methods return early while it is null.
	 */
	private HeadUpScoreConfigurationObject configurationObject;

	/**
	 * Starts true, so user edits are saved at once; it is cleared only around updates that code
	 * makes to the widgets.
	 */
	private boolean allowSaving = true;

	public HeadUpScoreConfigurationPluginMediator(Localization loc) {
		super(loc);
	}

	@Override
	public void reloadConfiguration() {
		// The name is lower-cased before the comparison, so "HeadUpScoreConfiguration" also
		// matches; any other container leaves the object and the widgets as they were.
		String name = getWorkingConfiguration().getPropertyContainer()
				.getName();
		if (name.toLowerCase().equals("headupscoreconfiguration")) {
			PropertyContainer pc = getWorkingConfiguration()
					.getPropertyContainer();
			// Each matching reload replaces the object with a fresh one built from the container;
			// earlier edits survive only because every edit was already written into that
			// container.
			setConfigurationObject(new HeadUpScoreConfigurationObject(pc));
			updateWidgetsFromConfigurationObject();
		}
	}

	/**
	 * Copies every stored value into its widget; the label gets the file name and each text field
	 * gets a float rendered with Float.toString.
	 */
	private void updateWidgetsFromConfigurationObject() {
		if (configurationObject == null)
			return;

		// Filling the fields can raise text-change events, and each of those would save; saving is
		// paused so the container is not rewritten while only some fields hold the new values.
		disableSaving();

		// The label gets only the result of extractFileNameFromPath, while the object keeps the
		// full path, so the label is display-only and is never read back.
		getLabelTexture().setText(
				StringUtils.extractFileNameFromPath(configurationObject
						.getTexture()));

		// Each rectangle maps four fields to the vector components: X to x, Y to y, DX to z and DY
		// to w. For example, x=10, y=20, z=100, w=50 shows "10.0", "20.0", "100.0" and "50.0".
		getTfTSX().setText(
				Float.toString(configurationObject.getPosTimeScore().x));
		getTfTSY().setText(
				Float.toString(configurationObject.getPosTimeScore().y));
		getTfTSDX().setText(
				Float.toString(configurationObject.getPosTimeScore().z));
		getTfTSDY().setText(
				Float.toString(configurationObject.getPosTimeScore().w));

		getTfCX().setText(Float.toString(configurationObject.getPosClock4().x));
		getTfCY().setText(Float.toString(configurationObject.getPosClock4().y));
		getTfCDX().setText(Float.toString(configurationObject.getPosClock4().z));
		getTfCDY().setText(Float.toString(configurationObject.getPosClock4().w));

		getTfTX().setText(Float.toString(configurationObject.getPosTime4().x));
		getTfTY().setText(Float.toString(configurationObject.getPosTime4().y));
		getTfTDX().setText(Float.toString(configurationObject.getPosTime4().z));
		getTfTDY().setText(Float.toString(configurationObject.getPosTime4().w));

		getTfSX().setText(Float.toString(configurationObject.getPosScore4().x));
		getTfSY().setText(Float.toString(configurationObject.getPosScore4().y));
		getTfSDX()
				.setText(Float.toString(configurationObject.getPosScore4().z));
		getTfSDY()
				.setText(Float.toString(configurationObject.getPosScore4().w));

		getTfCbX().setText(
				Float.toString(configurationObject.getPosCombo().x));
		getTfCbY().setText(
				Float.toString(configurationObject.getPosCombo().y));
		getTfCbDX().setText(
				Float.toString(configurationObject.getPosCombo().z));
		getTfCbDY().setText(
				Float.toString(configurationObject.getPosCombo().w));

		getTfCbTX().setText(
				Float.toString(configurationObject.getPosComboText().x));
		getTfCbTY().setText(
				Float.toString(configurationObject.getPosComboText().y));
		getTfCbTDX().setText(
				Float.toString(configurationObject.getPosComboText().z));
		getTfCbTDY().setText(
				Float.toString(configurationObject.getPosComboText().w));

		getTfCbSX().setText(
				Float.toString(configurationObject.getPosComboScore4().x));
		getTfCbSY().setText(
				Float.toString(configurationObject.getPosComboScore4().y));
		getTfCbSDX().setText(
				Float.toString(configurationObject.getPosComboScore4().z));
		getTfCbSDY().setText(
				Float.toString(configurationObject.getPosComboScore4().w));

		// Saving is turned back on but no save is issued, so loading values into the form never
		// writes to the container.
		enableSaving();
	}

	/**
	 * Writes the entire object, not just the changed value, with an empty string as the second
	 * argument; nothing is written while the object is null or while saving is paused.
	 */
	private void saveConfigurationObject() {
		if (configurationObject == null || !isSavingEnabled())
			return;
		configurationObject.toPropertyContainer(getWorkingConfiguration()
				.getPropertyContainer(), "");
	}

	@Override
	public void onButtonClicked(WidgetAbstractButton button) {
		// The base class handles the click first; the texture branch below then runs only when the
		// clicked widget is the same instance as the injected texture button.
		super.onButtonClicked(button);

		if (button == getButtonTexture()) {
			// The chooser opens in the data base directory with the IMAGES filter and no parent
			// window.
			FileChooser fc = new FileChooser(FileSystem.getDataBaseDirectory(),
					FileChooser.IMAGES);
			fc.showOpenDialog(null);
			File selFile = fc.getSelectedFile();
			// With no selected file, the label, the texture and the container all stay unchanged.
			if (selFile != null) {
				String filePath = selFile.getAbsolutePath();
				String fileName = StringUtils.extractFileNameFromPath(filePath);

				// Saving is paused while the label changes, so an event from the label cannot save
				// the old texture path; one explicit save follows once the new path is stored.
				disableSaving();

				getLabelTexture().setText(fileName);

				configurationObject.setTexture(filePath);

				enableSaving();

				saveConfigurationObject();
			}
		}

	}

	@Override
	public void onTextChanged(WidgetTextComponent widget) {
		super.onTextChanged(widget);

		// Picks the target by reference equality with the injected fields, so at most one vector
		// component changes per event. For example, typing "12.5" into tfCbTDX sets posComboText.z
		// to floatFromString("12.5"). The object's vectors are changed in place through their
		// getters.
		if (widget == getTfTSX())
			configurationObject.getPosTimeScore().x = StringUtils
					.floatFromString(getTfTSX().getText());
		else if (widget == getTfTSY())
			configurationObject.getPosTimeScore().y = StringUtils
					.floatFromString(getTfTSY().getText());
		else if (widget == getTfTSDX())
			configurationObject.getPosTimeScore().z = StringUtils
					.floatFromString(getTfTSDX().getText());
		else if (widget == getTfTSDY())
			configurationObject.getPosTimeScore().w = StringUtils
					.floatFromString(getTfTSDY().getText());
		else if (widget == getTfCX())
			configurationObject.getPosClock4().x = StringUtils
					.floatFromString(getTfCX().getText());
		else if (widget == getTfCY())
			configurationObject.getPosClock4().y = StringUtils
					.floatFromString(getTfCY().getText());
		else if (widget == getTfCDX())
			configurationObject.getPosClock4().z = StringUtils
					.floatFromString(getTfCDX().getText());
		else if (widget == getTfCDY())
			configurationObject.getPosClock4().w = StringUtils
					.floatFromString(getTfCDY().getText());
		else if (widget == getTfTX())
			configurationObject.getPosTime4().x = StringUtils
					.floatFromString(getTfTX().getText());
		else if (widget == getTfTY())
			configurationObject.getPosTime4().y = StringUtils
					.floatFromString(getTfTY().getText());
		else if (widget == getTfTDX())
			configurationObject.getPosTime4().z = StringUtils
					.floatFromString(getTfTDX().getText());
		else if (widget == getTfTDY())
			configurationObject.getPosTime4().w = StringUtils
					.floatFromString(getTfTDY().getText());
		else if (widget == getTfSX())
			configurationObject.getPosScore4().x = StringUtils
					.floatFromString(getTfSX().getText());
		else if (widget == getTfSY())
			configurationObject.getPosScore4().y = StringUtils
					.floatFromString(getTfSY().getText());
		else if (widget == getTfSDX())
			configurationObject.getPosScore4().z = StringUtils
					.floatFromString(getTfSDX().getText());
		else if (widget == getTfSDY())
			configurationObject.getPosScore4().w = StringUtils
					.floatFromString(getTfSDY().getText());
		else if (widget == getTfCbX())
			configurationObject.getPosCombo().x = StringUtils
					.floatFromString(getTfCbX().getText());
		else if (widget == getTfCbY())
			configurationObject.getPosCombo().y = StringUtils
					.floatFromString(getTfCbY().getText());
		else if (widget == getTfCbDX())
			configurationObject.getPosCombo().z = StringUtils
					.floatFromString(getTfCbDX().getText());
		else if (widget == getTfCbDY())
			configurationObject.getPosCombo().w = StringUtils
					.floatFromString(getTfCbDY().getText());
		else if (widget == getTfCbTX())
			configurationObject.getPosComboText().x = StringUtils
					.floatFromString(getTfCbTX().getText());
		else if (widget == getTfCbTY())
			configurationObject.getPosComboText().y = StringUtils
					.floatFromString(getTfCbTY().getText());
		else if (widget == getTfCbTDX())
			configurationObject.getPosComboText().z = StringUtils
					.floatFromString(getTfCbTDX().getText());
		else if (widget == getTfCbTDY())
			configurationObject.getPosComboText().w = StringUtils
					.floatFromString(getTfCbTDY().getText());
		else if (widget == getTfCbSX())
			configurationObject.getPosComboScore4().x = StringUtils
					.floatFromString(getTfCbSX().getText());
		else if (widget == getTfCbSY())
			configurationObject.getPosComboScore4().y = StringUtils
					.floatFromString(getTfCbSY().getText());
		else if (widget == getTfCbSDX())
			configurationObject.getPosComboScore4().z = StringUtils
					.floatFromString(getTfCbSDX().getText());
		else if (widget == getTfCbSDY())
			configurationObject.getPosComboScore4().w = StringUtils
					.floatFromString(getTfCbSDY().getText());

		// Runs for every text event, including events from widgets not matched above, so any
		// change rewrites the whole object into the container unless saving is paused.
		saveConfigurationObject();
	}

	/**
	 * Nothing needs to happen on hide, because each edit has already been written to the
	 * container.
	 */
	@Override
	public void onHideWindow() {

	}

	private void disableSaving() {
		setAllowSaving(false);
	}

	private void enableSaving() {
		setAllowSaving(true);
	}

	/**
	 * Read only by saveConfigurationObject; the pause and resume helpers just flip the flag and do
	 * not nest, so the first resume ends any pause.
	 */
	private boolean isSavingEnabled() {
		return allowSaving;
	}

	/**
	 * These accessors let the window builder inject widgets, and the event handlers compare
	 * incoming widgets against the getters, so replacing a widget here also changes which events
	 * are recognised.
	 */
	public WidgetButton getButtonTexture() {
		return buttonTexture;
	}

	public void setButtonTexture(WidgetButton buttonTexture) {
		this.buttonTexture = buttonTexture;
	}

	public WidgetLabel getLabelTexture() {
		return labelTexture;
	}

	public void setLabelTexture(WidgetLabel labelTexture) {
		this.labelTexture = labelTexture;
	}

	public WidgetTextField getTfTSX() {
		return tfTSX;
	}

	public void setTfTSX(WidgetTextField tfTSX) {
		this.tfTSX = tfTSX;
	}

	public WidgetTextField getTfTSY() {
		return tfTSY;
	}

	public void setTfTSY(WidgetTextField tfTSY) {
		this.tfTSY = tfTSY;
	}

	public WidgetTextField getTfTSDX() {
		return tfTSDX;
	}

	public void setTfTSDX(WidgetTextField tfTSDX) {
		this.tfTSDX = tfTSDX;
	}

	public WidgetTextField getTfTSDY() {
		return tfTSDY;
	}

	public void setTfTSDY(WidgetTextField tfTSDY) {
		this.tfTSDY = tfTSDY;
	}

	public WidgetTextField getTfCX() {
		return tfCX;
	}

	public void setTfCX(WidgetTextField tfCX) {
		this.tfCX = tfCX;
	}

	public WidgetTextField getTfCY() {
		return tfCY;
	}

	public void setTfCY(WidgetTextField tfCY) {
		this.tfCY = tfCY;
	}

	public WidgetTextField getTfTX() {
		return tfTX;
	}

	public void setTfTX(WidgetTextField tfTX) {
		this.tfTX = tfTX;
	}

	public WidgetTextField getTfTY() {
		return tfTY;
	}

	public void setTfTY(WidgetTextField tfTY) {
		this.tfTY = tfTY;
	}

	public WidgetTextField getTfSX() {
		return tfSX;
	}

	public void setTfSX(WidgetTextField tfSX) {
		this.tfSX = tfSX;
	}

	public WidgetTextField getTfSY() {
		return tfSY;
	}

	public void setTfSY(WidgetTextField tfSY) {
		this.tfSY = tfSY;
	}

	public WidgetTextField getTfCbX() {
		return tfCbX;
	}

	public void setTfCbX(WidgetTextField tfCbX) {
		this.tfCbX = tfCbX;
	}

	public WidgetTextField getTfCbY() {
		return tfCbY;
	}

	public void setTfCbY(WidgetTextField tfCbY) {
		this.tfCbY = tfCbY;
	}

	public WidgetTextField getTfCbDX() {
		return tfCbDX;
	}

	public void setTfCbDX(WidgetTextField tfCbDX) {
		this.tfCbDX = tfCbDX;
	}

	public WidgetTextField getTfCbDY() {
		return tfCbDY;
	}

	public void setTfCbDY(WidgetTextField tfCbDY) {
		this.tfCbDY = tfCbDY;
	}

	public WidgetTextField getTfCbTX() {
		return tfCbTX;
	}

	public void setTfCbTX(WidgetTextField tfCbTX) {
		this.tfCbTX = tfCbTX;
	}

	public WidgetTextField getTfCbTY() {
		return tfCbTY;
	}

	public void setTfCbTY(WidgetTextField tfCbTY) {
		this.tfCbTY = tfCbTY;
	}

	public WidgetTextField getTfCbTDX() {
		return tfCbTDX;
	}

	public void setTfCbTDX(WidgetTextField tfCbTDX) {
		this.tfCbTDX = tfCbTDX;
	}

	public WidgetTextField getTfCbTDY() {
		return tfCbTDY;
	}

	public void setTfCbTDY(WidgetTextField tfCbTDY) {
		this.tfCbTDY = tfCbTDY;
	}

	public WidgetTextField getTfCbSX() {
		return tfCbSX;
	}

	public void setTfCbSX(WidgetTextField tfCbSX) {
		this.tfCbSX = tfCbSX;
	}

	public WidgetTextField getTfCbSY() {
		return tfCbSY;
	}

	public void setTfCbSY(WidgetTextField tfCbSY) {
		this.tfCbSY = tfCbSY;
	}

	/**
	 * Only stores the reference; the widgets are not refreshed here, which is why
	 * reloadConfiguration calls the update method right after this.
	 */
	public void setConfigurationObject(
			HeadUpScoreConfigurationObject configurationObject) {
		this.configurationObject = configurationObject;
	}

	/**
	 * Public, so outside code can also pause saving; while it is false, text edits still change
	 * the object but do not reach the container.
	 */
	public void setAllowSaving(boolean allowSaving) {
		this.allowSaving = allowSaving;
	}

	/**
	 * The DX and DY accessors for the clock, time, score and combo-score fields are declared here,
	 * apart from their X and Y partners, but they work in the same way.
	 */
	public WidgetTextField getTfCDX() {
		return tfCDX;
	}

	public void setTfCDX(WidgetTextField tfCDX) {
		this.tfCDX = tfCDX;
	}

	public WidgetTextField getTfCDY() {
		return tfCDY;
	}

	public void setTfCDY(WidgetTextField tfCDY) {
		this.tfCDY = tfCDY;
	}

	public WidgetTextField getTfTDX() {
		return tfTDX;
	}

	public void setTfTDX(WidgetTextField tfTDX) {
		this.tfTDX = tfTDX;
	}

	public WidgetTextField getTfTDY() {
		return tfTDY;
	}

	public void setTfTDY(WidgetTextField tfTDY) {
		this.tfTDY = tfTDY;
	}

	public WidgetTextField getTfSDX() {
		return tfSDX;
	}

	public void setTfSDX(WidgetTextField tfSDX) {
		this.tfSDX = tfSDX;
	}

	public WidgetTextField getTfSDY() {
		return tfSDY;
	}

	public void setTfSDY(WidgetTextField tfSDY) {
		this.tfSDY = tfSDY;
	}

	public WidgetTextField getTfCbSDX() {
		return tfCbSDX;
	}

	public void setTfCbSDX(WidgetTextField tfCbSDX) {
		this.tfCbSDX = tfCbSDX;
	}

	public WidgetTextField getTfCbSDY() {
		return tfCbSDY;
	}

	/**
	 * Setters only store the widget; a widget injected after a reload stays empty until the next
	 * reload fills it.
	 */
	public void setTfCbSDY(WidgetTextField tfCbSDY) {
		this.tfCbSDY = tfCbSDY;
	}

}
