/*
 * Builds a fixed-position Swing editing screen with an upper edit panel and, below it, a
 * properties panel. The properties panel holds a total-time field, add, delete and clear buttons,
 * and a nested current-point box with a point selector, X/Y/Z fields, and fade and rotation
 * fields. Every container uses a null layout, and most positions are computed from earlier
 * constants, so moving or widening one widget shifts the widgets placed to its right or below it.
 * The constructor builds the whole tree through initComponents. The two assign methods then give a
 * mediator references to the interactive widgets and give each of those widgets the same mediator.
 */
package lorrevio.plugins.mahjong.tilesarrivalconfiguration;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetComboBox;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Panel whose children are placed by absolute bounds; all sizes below are pixels relative to the
 * enclosing container.
 */
public class TilesArrivalConfigurationPluginEditPanel extends ConfigurationModifierPluginPanel{
	/**
	 * Outer bounds handed to the superclass constructor; the edit panel (0 to 250) and the
	 * properties panel (254 to 390) both fit inside the 410 height.
	 */
	private static final int PANEL_X = 0;
	private static final int PANEL_Y = 0;
	private static final int PANEL_WIDTH = 500;
	private static final int PANEL_HEIGHT = 410;
		
	/**
	 * Edit panel bounds within this panel; its bottom edge at 250 feeds the properties panel's Y
	 * below.
	 */
	private static final int PANEL_EDIT_X = 4;
	private static final int PANEL_EDIT_Y = 0;
	private static final int PANEL_EDIT_WIDTH = 500;
	private static final int PANEL_EDIT_HEIGHT = 250;
	
	private static final int PANEL_PROPERTIES_X = PANEL_EDIT_X;
	/**
	 * Worked value: 0 + 250 + 4 = 254, which leaves a 4-pixel gap under the edit panel.
	 */
	private static final int PANEL_PROPERTIES_Y = PANEL_EDIT_Y + PANEL_EDIT_HEIGHT + 4;
	private static final int PANEL_PROPERTIES_WIDTH = PANEL_EDIT_WIDTH;
	private static final int PANEL_PROPERTIES_HEIGHT = 136;
	
	/**
	 * Current-point box bounds, relative to the properties panel; it starts at Y 45, below the
	 * total-time row that ends at 20 + 22 = 42.
	 */
	private static final int PANEL_CPOINT_X = 8;
	private static final int PANEL_CPOINT_Y = 45;
	/**
	 * Keeps an equal 8-pixel margin on both sides: 500 - 2 * 8 = 484.
	 */
	private static final int PANEL_CPOINT_WIDTH = PANEL_PROPERTIES_WIDTH - 2 * PANEL_CPOINT_X;
	/**
	 * Fills the remaining height minus an 8-pixel bottom margin: 136 - 45 - 8 = 83.
	 */
	private static final int PANEL_CPOINT_HEIGHT = PANEL_PROPERTIES_HEIGHT - PANEL_CPOINT_Y - 8;
	
	/**
	 * Top row of the properties panel, laid out left to right as label, total-time field and then
	 * three buttons.
	 */
	private static final int LABEL_TTIME_X = 16;
	private static final int LABEL_TTIME_Y = 20;
	private static final int LABEL_TTIME_WIDTH = 100;
	private static final int LABEL_TTIME_HEIGHT = 22;

	/**
	 * Worked value: 16 + 100 + 4 = 120, directly right of the label.
	 */
	private static final int TF_TTIME_X = LABEL_TTIME_X + LABEL_TTIME_WIDTH + 4;
	private static final int TF_TTIME_Y = LABEL_TTIME_Y;
	private static final int TF_TTIME_WIDTH = 30;
	private static final int TF_TTIME_HEIGHT = LABEL_TTIME_HEIGHT;
	
	/**
	 * Worked value: 120 + 30 + 8 = 158; the add button sits 8 pixels past the field.
	 */
	private static final int B_ADDPOINT_X = TF_TTIME_X + TF_TTIME_WIDTH + 8;
	private static final int B_ADDPOINT_Y = TF_TTIME_Y;
	private static final int B_ADDPOINT_WIDTH = 105;
	private static final int B_ADDPOINT_HEIGHT = TF_TTIME_HEIGHT;
	
	/**
	 * Worked value: 158 + 105 + 4 = 267.
	 */
	private static final int B_DELPOINT_X = B_ADDPOINT_X + B_ADDPOINT_WIDTH + 4;
	private static final int B_DELPOINT_Y = B_ADDPOINT_Y;
	private static final int B_DELPOINT_WIDTH = B_ADDPOINT_WIDTH;
	private static final int B_DELPOINT_HEIGHT = B_ADDPOINT_HEIGHT;

	/**
	 * Worked value: 267 + 105 + 4 = 376, so the clear button ends at 481, inside the 500-wide
	 * properties panel.
	 */
	private static final int B_CLEAR_X = B_DELPOINT_X + B_DELPOINT_WIDTH + 4;
	private static final int B_CLEAR_Y = B_DELPOINT_Y;
	private static final int B_CLEAR_WIDTH = 105;
	private static final int B_CLEAR_HEIGHT = B_ADDPOINT_HEIGHT;

	/**
	 * Point selector, relative to the current-point box; X 90 and width 218 make it span exactly
	 * the X, Y and Z fields below it, from 90 to 308.
	 */
	private static final int C_POINT_X = 90;
	private static final int C_POINT_Y = 24;
	private static final int C_POINT_WIDTH = 218;
	private static final int C_POINT_HEIGHT = LABEL_TTIME_HEIGHT;

	private static final int L_PT_X = 16;
	/**
	 * Second row of the current-point box: 24 + 22 + 4 = 50.
	 */
	private static final int L_PT_Y = C_POINT_Y + C_POINT_HEIGHT + 4;
	private static final int L_PT_WIDTH = 70;
	private static final int L_PT_HEIGHT = LABEL_TTIME_HEIGHT;

	/**
	 * Worked value: 16 + 70 + 4 = 90, which matches the selector's left edge.
	 */
	private static final int TF_PTX_X = L_PT_X + L_PT_WIDTH + 4;
	private static final int TF_PTX_Y = L_PT_Y;
	private static final int TF_PTX_WIDTH = 70;
	private static final int TF_PTX_HEIGHT = LABEL_TTIME_HEIGHT;

	/**
	 * Worked value: 90 + 70 + 4 = 164.
	 */
	private static final int TF_PTY_X = TF_PTX_X + TF_PTX_WIDTH + 4;
	private static final int TF_PTY_Y = TF_PTX_Y;
	private static final int TF_PTY_WIDTH = 70;
	private static final int TF_PTY_HEIGHT = LABEL_TTIME_HEIGHT;

	/**
	 * Worked value: 164 + 70 + 4 = 238, so the Z field ends at 308, the selector's right edge.
	 */
	private static final int TF_PTZ_X = TF_PTY_X + TF_PTY_WIDTH + 4;
	private static final int TF_PTZ_Y = TF_PTY_Y;
	private static final int TF_PTZ_WIDTH = 70;
	private static final int TF_PTZ_HEIGHT = LABEL_TTIME_HEIGHT;

	/**
	 * Fade column begins 12 pixels past the Z field: 238 + 70 + 12 = 320; it shares Y 24 with the
	 * selector row.
	 */
	private static final int L_FADE_X = TF_PTZ_X + TF_PTZ_WIDTH + 12;
	private static final int L_FADE_Y = 24;
	private static final int L_FADE_WIDTH = 70;
	private static final int L_FADE_HEIGHT = LABEL_TTIME_HEIGHT;

	/**
	 * Worked value: 320 + 70 + 4 = 394, so the fade field ends at 464, inside the 484-wide box.
	 */
	private static final int TF_FADE_X = L_FADE_X + L_FADE_WIDTH + 4;
	private static final int TF_FADE_Y = L_FADE_Y;
	private static final int TF_FADE_WIDTH = 70;
	private static final int TF_FADE_HEIGHT = LABEL_TTIME_HEIGHT;

	private static final int L_ROTATION_X = L_FADE_X;
	/**
	 * Rotation row sits under fade at 24 + 22 + 4 = 50, the same row as the point label.
	 */
	private static final int L_ROTATION_Y = L_FADE_Y + L_FADE_HEIGHT + 4;
	private static final int L_ROTATION_WIDTH = 70;
	private static final int L_ROTATION_HEIGHT = LABEL_TTIME_HEIGHT;

	/**
	 * Shares X 394 with the fade field, so the two fields line up in one column.
	 */
	private static final int TF_ROTATION_X = L_ROTATION_X + L_ROTATION_WIDTH + 4;
	private static final int TF_ROTATION_Y = L_ROTATION_Y;
	private static final int TF_ROTATION_WIDTH = 70;
	private static final int TF_ROTATION_HEIGHT = LABEL_TTIME_HEIGHT;

	/**
	 * Upper container; it is also handed to the mediator and given the mediator in the assign
	 * methods.
	 */
	private WidgetPanel panelEdit;
	
	/**
	 * Holds the total-time row and the nested current-point box; unlike panelEdit, it is not
	 * passed to the mediator.
	 */
	private WidgetPanel panelProperties;
		private WidgetPanel panelCurrentPoint;

		/**
		 * Widgets inside panelProperties; the labels are not passed to the mediator, but the field
		 * and buttons are.
		 */
		private WidgetLabel labelTotalTime;
		private WidgetTextField tfTotalTime;
		private WidgetButton buttonAddPoint;
		private WidgetButton buttonDelPoint;
		private WidgetButton buttonClearPoints;

		/**
		 * Widgets inside panelCurrentPoint; all except the three labels are exchanged with the
		 * mediator.
		 */
		private WidgetComboBox comboPoint;
		private WidgetLabel labelPoint;
		private WidgetLabel labelFade;
		private WidgetLabel labelRotation;
		private WidgetTextField tfFade;
		private WidgetTextField tfRotation;
		private WidgetTextField tfX;
		private WidgetTextField tfY;
		private WidgetTextField tfZ;

	/**
	 * Builds every widget at construction time, so the getters and both assign methods can reach
	 * the fields once the constructor returns.
	 */
	public TilesArrivalConfigurationPluginEditPanel(String backgroundImagePath, Localization localization) {
		super(localization, backgroundImagePath, PANEL_X, PANEL_Y, PANEL_WIDTH, PANEL_HEIGHT);

		// Must run after super, which records the localization that every label, field and border
		// lookup below reads through getLocalization.
		initComponents();
	}
	
	/**
	 * Creates the containers and widgets, positions each one by the constants above and nests
	 * them: this panel holds panelEdit and panelProperties, and panelProperties holds
	 * panelCurrentPoint.
	 */
	private void initComponents() {

		this.setPanelEdit(new WidgetPanel());
		// Null layout makes setBounds the only thing that decides position; any layout manager set
		// here would override the constants.
		this.getPanelEdit().setLayout(null);
		// Opaque, unlike the two inner panels, so it paints its own background over the area
		// beneath it.
		this.getPanelEdit().setOpaque(true);
		this.getPanelEdit().setBounds(
				PANEL_EDIT_X,
				PANEL_EDIT_Y,
				PANEL_EDIT_WIDTH,
				PANEL_EDIT_HEIGHT);
		this.getPanelEdit().setForeground(Color.BLUE);
		LocalizationUtilities.addBorderToComponent(this.getPanelEdit(), this.getLocalization(),
				"maintab.tilesarrival.subtab.edit.editpanel.border.name");
		// Adds panelEdit first; the properties panel is added at the very end, after its children
		// are filled in.
		this.add(this.getPanelEdit());
		///////////////////////////////////////////
		// 				PROPERTIES				///
		panelProperties = new WidgetPanel();
		panelProperties.setLayout(null);
		// Transparent so that the parent's background shows through around its widgets.
		panelProperties.setOpaque(false);
		panelProperties.setBounds(PANEL_PROPERTIES_X,
								PANEL_PROPERTIES_Y,
								PANEL_PROPERTIES_WIDTH,
								PANEL_PROPERTIES_HEIGHT);
		// The colour is set before the localized border is attached; the border key supplies the
		// panel's title text.
		panelProperties.setForeground(Color.RED);
		LocalizationUtilities.addBorderToComponent(panelProperties, this.getLocalization(),
				"maintab.tilesarrival.subtab.edit.propertiespanel.border.name");		
		
		// The label reads its name, description and icon from three localization keys sharing one
		// prefix; the final argument is passed as null.
		labelTotalTime = LocalizationUtilities.buildWidgetLabel(this.getLocalization(), "maintab.tilesarrival.subtab.edit.propertiespanel.label.totaltime.name", "maintab.tilesarrival.subtab.edit.propertiespanel.label.totaltime.description", "maintab.tilesarrival.subtab.edit.propertiespanel.label.totaltime.icon", null);
		labelTotalTime.setBounds(LABEL_TTIME_X , LABEL_TTIME_Y, LABEL_TTIME_WIDTH, LABEL_TTIME_HEIGHT);
		panelProperties.add(labelTotalTime);

		// The text field helper takes its bounds directly, unlike the labels and buttons, which
		// call setBounds afterwards.
		this.setTfTotalTime(LocalizationUtilities.createTextField(this.getLocalization(), TF_TTIME_X, TF_TTIME_Y, TF_TTIME_WIDTH, TF_TTIME_HEIGHT, "maintab.tilesarrival.subtab.edit.propertiespanel.textfield.totaltime", null));
		((JTextField) this.getTfTotalTime().getComponent()).setHorizontalAlignment(JTextField.RIGHT);
		panelProperties.add(this.getTfTotalTime());
		
		// The add, delete and clear buttons share the total-time row and are built from name,
		// description and icon keys, like the labels.
		this.setButtonAddPoint(LocalizationUtilities.buildWidgetButton(this.getLocalization(), "maintab.tilesarrival.subtab.edit.propertiespanel.button.addpoint.name", "maintab.tilesarrival.subtab.edit.propertiespanel.button.addpoint.description", "maintab.tilesarrival.subtab.edit.propertiespanel.button.addpoint.icon", null));
		this.getButtonAddPoint().setBounds(B_ADDPOINT_X , B_ADDPOINT_Y, B_ADDPOINT_WIDTH, B_ADDPOINT_HEIGHT);
		panelProperties.add(this.getButtonAddPoint());
		
		this.setButtonDelPoint(LocalizationUtilities.buildWidgetButton(this.getLocalization(), "maintab.tilesarrival.subtab.edit.propertiespanel.button.delpoint.name", "maintab.tilesarrival.subtab.edit.propertiespanel.button.delpoint.description", "maintab.tilesarrival.subtab.edit.propertiespanel.button.delpoint.icon", null));
		this.getButtonDelPoint().setBounds(B_DELPOINT_X , B_DELPOINT_Y, B_DELPOINT_WIDTH, B_DELPOINT_HEIGHT);
		panelProperties.add(this.getButtonDelPoint());
		
		// Stored through setButtonClear, which writes the buttonClearPoints field; the mediator
		// receives it through its own setButtonClear.
		this.setButtonClear(LocalizationUtilities.buildWidgetButton(this.getLocalization(), "maintab.tilesarrival.subtab.edit.propertiespanel.button.clear.name", "maintab.tilesarrival.subtab.edit.propertiespanel.button.clear.description", "maintab.tilesarrival.subtab.edit.propertiespanel.button.clear.icon", null));
		this.getButtonClear().setBounds(B_CLEAR_X , B_CLEAR_Y, B_CLEAR_WIDTH, B_CLEAR_HEIGHT);
		panelProperties.add(this.getButtonClear());

		// PANEL CURRENT POINT
		panelCurrentPoint = new WidgetPanel();
		// Null layout as well, so its children's constants are measured from this box's corner and
		// not from panelProperties.
		panelCurrentPoint.setLayout(null);
		panelCurrentPoint.setOpaque(false);
		panelCurrentPoint.setBounds(PANEL_CPOINT_X,
								PANEL_CPOINT_Y,
								PANEL_CPOINT_WIDTH,
								PANEL_CPOINT_HEIGHT);
		panelCurrentPoint.setForeground(Color.WHITE);
		LocalizationUtilities.addBorderToComponent(panelCurrentPoint, this.getLocalization(),
				"maintab.tilesarrival.subtab.edit.currentpointpanel.border.name");

		// Created empty; nothing in this panel fills the selector, so its items come from
		// elsewhere.
		this.setComboPoint(new WidgetComboBox());
		this.getComboPoint().setBounds(C_POINT_X, C_POINT_Y, C_POINT_WIDTH, C_POINT_HEIGHT);
		panelCurrentPoint.add(this.getComboPoint());

		// Right-aligned so that the label text ends next to the X field that starts 4 pixels to
		// its right.
		labelPoint = LocalizationUtilities.buildWidgetLabel(this.getLocalization(), "maintab.tilesarrival.subtab.edit.currentpointpanel.label.point.name", "maintab.tilesarrival.subtab.edit.currentpointpanel.label.point.description", "maintab.tilesarrival.subtab.edit.currentpointpanel.label.point.icon", null);
		labelPoint.setBounds(L_PT_X , L_PT_Y, L_PT_WIDTH, L_PT_HEIGHT);
		((JLabel) labelPoint.getComponent()).setHorizontalAlignment(JLabel.RIGHT);
		panelCurrentPoint.add(labelPoint);

		// The coordinate fields are right-aligned, which keeps numbers flush against their right
		// edge across the row.
		this.setTfX(LocalizationUtilities.createTextField(this.getLocalization(), TF_PTX_X, TF_PTX_Y, TF_PTX_WIDTH, TF_PTX_HEIGHT, "maintab.tilesarrival.subtab.edit.currentpointpanel.textfield.x", null));
		((JTextField) this.getTfX().getComponent()).setHorizontalAlignment(JTextField.RIGHT);
		panelCurrentPoint.add(this.getTfX());
		
		this.setTfY(LocalizationUtilities.createTextField(this.getLocalization(), TF_PTY_X, TF_PTY_Y, TF_PTY_WIDTH, TF_PTY_HEIGHT, "maintab.tilesarrival.subtab.edit.currentpointpanel.textfield.z", null));
		((JTextField) this.getTfY().getComponent()).setHorizontalAlignment(JTextField.RIGHT);
		panelCurrentPoint.add(this.getTfY());
		
		// The Z field completes the three-field row that the selector spans above.
		this.setTfZ(LocalizationUtilities.createTextField(this.getLocalization(), TF_PTZ_X, TF_PTZ_Y, TF_PTZ_WIDTH, TF_PTZ_HEIGHT, "maintab.tilesarrival.subtab.edit.currentpointpanel.textfield.z", null));
		((JTextField) this.getTfZ().getComponent()).setHorizontalAlignment(JTextField.RIGHT);
		panelCurrentPoint.add(this.getTfZ());

		// The fade and rotation labels are right-aligned against their fields, like the point
		// label.
		labelFade = LocalizationUtilities.buildWidgetLabel(this.getLocalization(), "maintab.tilesarrival.subtab.edit.currentpointpanel.label.fade.name", "maintab.tilesarrival.subtab.edit.currentpointpanel.label.fade.description", "maintab.tilesarrival.subtab.edit.currentpointpanel.label.fade.icon", null);
		labelFade.setBounds(L_FADE_X , L_FADE_Y, L_FADE_WIDTH, L_FADE_HEIGHT);
		((JLabel) labelFade.getComponent()).setHorizontalAlignment(JLabel.RIGHT);
		panelCurrentPoint.add(labelFade);

		// Fade field in the right-hand column of the selector row.
		this.setTfFade(LocalizationUtilities.createTextField(this.getLocalization(), TF_FADE_X, TF_FADE_Y, TF_FADE_WIDTH, TF_FADE_HEIGHT, "maintab.tilesarrival.subtab.edit.currentpointpanel.textfield.fade", null));
		((JTextField) this.getTfFade().getComponent()).setHorizontalAlignment(JTextField.RIGHT);
		panelCurrentPoint.add(this.getTfFade());
		
		labelRotation = LocalizationUtilities.buildWidgetLabel(this.getLocalization(), "maintab.tilesarrival.subtab.edit.currentpointpanel.label.rotation.name", "maintab.tilesarrival.subtab.edit.currentpointpanel.label.rotation.description", "maintab.tilesarrival.subtab.edit.currentpointpanel.label.rotation.icon", null);
		labelRotation.setBounds(L_ROTATION_X , L_ROTATION_Y, L_ROTATION_WIDTH, L_ROTATION_HEIGHT);
		((JLabel) labelRotation.getComponent()).setHorizontalAlignment(JLabel.RIGHT);
		panelCurrentPoint.add(labelRotation);

		// Rotation field directly below the fade field.
		this.setTfRotation(LocalizationUtilities.createTextField(this.getLocalization(), TF_ROTATION_X, TF_ROTATION_Y, TF_ROTATION_WIDTH, TF_ROTATION_HEIGHT, "maintab.tilesarrival.subtab.edit.currentpointpanel.textfield.rotation", null));
		((JTextField) this.getTfRotation().getComponent()).setHorizontalAlignment(JTextField.RIGHT);
		panelCurrentPoint.add(this.getTfRotation());

		// The nested box is attached only after all its children exist, so it is complete when it
		// joins panelProperties.
		panelProperties.add(panelCurrentPoint);

		// Added last, so the properties panel follows panelEdit in this panel's child order.
		this.add(panelProperties);
		
	}

	/**
	 * Copies the interactive widgets into the mediator; the cast means any mediator that is not a
	 * TilesArrivalConfigurationPluginMediator fails with ClassCastException before a single widget
	 * is assigned.
	 */
	@Override
	public void assignWidgetsToMediator(Mediator baseMediator) {

		TilesArrivalConfigurationPluginMediator mediator = (TilesArrivalConfigurationPluginMediator) baseMediator;		

		// Reads the fields directly; they are set by initComponents, so this is meaningful only on
		// a constructed panel.
		mediator.setPanelEdit(panelEdit);
		mediator.setTfTotalTime(tfTotalTime);
		mediator.setButtonAddPoint(buttonAddPoint);
		mediator.setButtonDelPoint(buttonDelPoint);
		mediator.setComboPoint(comboPoint);
		mediator.setButtonClear(buttonClearPoints);
		mediator.setTfFade(tfFade);
		mediator.setTfRotation(tfRotation);
		mediator.setTfX(tfX);
		mediator.setTfY(tfY);
		mediator.setTfZ(tfZ);
	}

	/**
	 * The reverse link: each widget that was handed to the mediator above is given the same
	 * mediator; a widget whose field is still null would throw NullPointerException here.
	 */
	@Override
	public void assignMediatorToWidgets(Mediator baseMediator) {
		// Takes the base Mediator type with no cast, so this method accepts any mediator.
		this.panelEdit.setMediator(baseMediator);
		this.tfTotalTime.setMediator(baseMediator);
		this.buttonAddPoint.setMediator(baseMediator);
		this.buttonDelPoint.setMediator(baseMediator);
		this.comboPoint.setMediator(baseMediator);
		this.buttonClearPoints.setMediator(baseMediator);
		this.tfFade.setMediator(baseMediator);
		this.tfRotation.setMediator(baseMediator);
		this.tfX.setMediator(baseMediator);
		this.tfY.setMediator(baseMediator);
		this.tfZ.setMediator(baseMediator);
	}

	//////////////////////////////////////
	//				GETTERS				//
	//////////////////////////////////////
	
	public static int getPANEL_X() {
		// Static accessors that return the layout constants unchanged, so other code can read this
		// panel's geometry without an instance.
		return PANEL_X;
	}

	public static int getPANEL_Y() {
		return PANEL_Y;
	}

	public static int getPANEL_WIDTH() {
		return PANEL_WIDTH;
	}

	public static int getPANEL_HEIGHT() {
		return PANEL_HEIGHT;
	}


	public static int getPANEL_EDIT_X() {
		return PANEL_EDIT_X;
	}

	public static int getPANEL_EDIT_Y() {
		return PANEL_EDIT_Y;
	}

	public static int getPANEL_EDIT_WIDTH() {
		return PANEL_EDIT_WIDTH;
	}

	public static int getPANEL_EDIT_HEIGHT() {
		return PANEL_EDIT_HEIGHT;
	}

	public static int getPANEL_PROPERTIES_X() {
		return PANEL_PROPERTIES_X;
	}

	public static int getPANEL_PROPERTIES_Y() {
		return PANEL_PROPERTIES_Y;
	}

	public static int getPANEL_PROPERTIES_WIDTH() {
		return PANEL_PROPERTIES_WIDTH;
	}

	public static int getPANEL_PROPERTIES_HEIGHT() {
		return PANEL_PROPERTIES_HEIGHT;
	}

	public static int getPANEL_CPOINT_X() {
		return PANEL_CPOINT_X;
	}

	public static int getPANEL_CPOINT_Y() {
		return PANEL_CPOINT_Y;
	}

	public static int getPANEL_CPOINT_WIDTH() {
		return PANEL_CPOINT_WIDTH;
	}

	public static int getPANEL_CPOINT_HEIGHT() {
		return PANEL_CPOINT_HEIGHT;
	}

	public static int getLABEL_TTIME_X() {
		return LABEL_TTIME_X;
	}

	public static int getLABEL_TTIME_Y() {
		return LABEL_TTIME_Y;
	}

	public static int getLABEL_TTIME_WIDTH() {
		return LABEL_TTIME_WIDTH;
	}

	public static int getLABEL_TTIME_HEIGHT() {
		return LABEL_TTIME_HEIGHT;
	}

	public static int getTF_TTIME_X() {
		return TF_TTIME_X;
	}

	public static int getTF_TTIME_Y() {
		return TF_TTIME_Y;
	}

	public static int getTF_TTIME_WIDTH() {
		return TF_TTIME_WIDTH;
	}

	public static int getTF_TTIME_HEIGHT() {
		return TF_TTIME_HEIGHT;
	}

	public static int getB_ADDPOINT_X() {
		return B_ADDPOINT_X;
	}

	public static int getB_ADDPOINT_Y() {
		return B_ADDPOINT_Y;
	}

	public static int getB_ADDPOINT_WIDTH() {
		return B_ADDPOINT_WIDTH;
	}

	public static int getB_ADDPOINT_HEIGHT() {
		return B_ADDPOINT_HEIGHT;
	}

	public static int getB_DELPOINT_X() {
		return B_DELPOINT_X;
	}

	public static int getB_DELPOINT_Y() {
		return B_DELPOINT_Y;
	}

	public static int getB_DELPOINT_WIDTH() {
		return B_DELPOINT_WIDTH;
	}

	public static int getB_DELPOINT_HEIGHT() {
		return B_DELPOINT_HEIGHT;
	}
	
	public static int getC_POINT_X() {
		return C_POINT_X;
	}

	public static int getC_POINT_Y() {
		return C_POINT_Y;
	}

	public static int getC_POINT_WIDTH() {
		return C_POINT_WIDTH;
	}

	public static int getC_POINT_HEIGHT() {
		return C_POINT_HEIGHT;
	}

	public static int getL_PT_X() {
		return L_PT_X;
	}

	public static int getL_PT_Y() {
		return L_PT_Y;
	}

	public static int getL_PT_WIDTH() {
		return L_PT_WIDTH;
	}

	public static int getL_PT_HEIGHT() {
		return L_PT_HEIGHT;
	}

	public static int getTF_PTX_X() {
		return TF_PTX_X;
	}

	public static int getTF_PTX_Y() {
		return TF_PTX_Y;
	}

	public static int getTF_PTX_WIDTH() {
		return TF_PTX_WIDTH;
	}

	public static int getTF_PTX_HEIGHT() {
		return TF_PTX_HEIGHT;
	}

	public static int getTF_PTY_X() {
		return TF_PTY_X;
	}

	public static int getTF_PTY_Y() {
		return TF_PTY_Y;
	}

	public static int getTF_PTY_WIDTH() {
		return TF_PTY_WIDTH;
	}

	public static int getTF_PTY_HEIGHT() {
		return TF_PTY_HEIGHT;
	}

	public static int getTF_PTZ_X() {
		return TF_PTZ_X;
	}

	public static int getTF_PTZ_Y() {
		return TF_PTZ_Y;
	}

	public static int getTF_PTZ_WIDTH() {
		return TF_PTZ_WIDTH;
	}

	public static int getTF_PTZ_HEIGHT() {
		return TF_PTZ_HEIGHT;
	}

	public static int getL_FADE_X() {
		return L_FADE_X;
	}

	public static int getL_FADE_Y() {
		return L_FADE_Y;
	}

	public static int getL_FADE_WIDTH() {
		return L_FADE_WIDTH;
	}

	public static int getL_FADE_HEIGHT() {
		return L_FADE_HEIGHT;
	}

	public static int getTF_FADE_X() {
		return TF_FADE_X;
	}

	public static int getTF_FADE_Y() {
		return TF_FADE_Y;
	}

	public static int getTF_FADE_WIDTH() {
		return TF_FADE_WIDTH;
	}

	public static int getTF_FADE_HEIGHT() {
		return TF_FADE_HEIGHT;
	}

	public static int getL_ROTATION_X() {
		return L_ROTATION_X;
	}

	public static int getL_ROTATION_Y() {
		return L_ROTATION_Y;
	}

	public static int getL_ROTATION_WIDTH() {
		return L_ROTATION_WIDTH;
	}

	public static int getL_ROTATION_HEIGHT() {
		return L_ROTATION_HEIGHT;
	}

	public static int getTF_ROTATION_X() {
		return TF_ROTATION_X;
	}

	public static int getTF_ROTATION_Y() {
		return TF_ROTATION_Y;
	}

	public static int getTF_ROTATION_WIDTH() {
		return TF_ROTATION_WIDTH;
	}

	public static int getTF_ROTATION_HEIGHT() {
		return TF_ROTATION_HEIGHT;
	}

	/**
	 * Instance accessors for the widgets; initComponents itself uses these setters and getters for
	 * most widgets, so replacing one after construction does not move the old widget out of its
	 * container.
	 */
	public WidgetPanel getPanelEdit() {
		return panelEdit;
	}

	public void setPanelEdit(WidgetPanel panelEdit) {
		this.panelEdit = panelEdit;
	}

	public WidgetTextField getTfTotalTime() {
		return tfTotalTime;
	}

	public void setTfTotalTime(WidgetTextField tfTotalTime) {
		this.tfTotalTime = tfTotalTime;
	}

	public WidgetButton getButtonAddPoint() {
		return buttonAddPoint;
	}

	public void setButtonAddPoint(WidgetButton buttonAddPoint) {
		this.buttonAddPoint = buttonAddPoint;
	}

	public WidgetButton getButtonDelPoint() {
		return buttonDelPoint;
	}

	public void setButtonDelPoint(WidgetButton buttonDelPoint) {
		this.buttonDelPoint = buttonDelPoint;
	}
	
	/**
	 * Returns the buttonClearPoints field, which has no accessor under its own name.
	 */
	public WidgetButton getButtonClear() {
		return buttonClearPoints;
	}

	/**
	 * Writes buttonClearPoints; initComponents uses this setter to store the clear button.
	 */
	public void setButtonClear(WidgetButton buttonClear) {
		this.buttonClearPoints = buttonClear;
	}

	public WidgetComboBox getComboPoint() {
		return comboPoint;
	}

	public void setComboPoint(WidgetComboBox comboPoint) {
		this.comboPoint = comboPoint;
	}

	public WidgetTextField getTfFade() {
		return tfFade;
	}

	public void setTfFade(WidgetTextField tfFade) {
		this.tfFade = tfFade;
	}

	public WidgetTextField getTfRotation() {
		return tfRotation;
	}

	public void setTfRotation(WidgetTextField tfRotation) {
		this.tfRotation = tfRotation;
	}

	public WidgetTextField getTfX() {
		return tfX;
	}

	public void setTfX(WidgetTextField tfX) {
		this.tfX = tfX;
	}

	public WidgetTextField getTfY() {
		return tfY;
	}

	public void setTfY(WidgetTextField tfY) {
		this.tfY = tfY;
	}

	public WidgetTextField getTfZ() {
		return tfZ;
	}

	public void setTfZ(WidgetTextField tfZ) {
		// Replacing tfZ after construction changes only this reference; the field that was added
		// to panelCurrentPoint stays in place.
		this.tfZ = tfZ;
	}
}
