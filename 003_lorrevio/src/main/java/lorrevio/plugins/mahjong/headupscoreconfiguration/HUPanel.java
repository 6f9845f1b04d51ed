/*
 * Builds one row of a configuration panel: a localized label followed by up to four right-aligned
 * text fields laid out at fixed pixel positions. The constructor decides how many fields exist.
 * Callers read them through the getters, which return null for any field that was not created.
 */
package lorrevio.plugins.mahjong.headupscoreconfiguration;

import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Rectangle;

import javax.swing.JTextField;

class HUPanel extends WidgetPanel
{
	private final int EXTRA = 4;
	private final int WIDGET_HEIGHT = 22;
	private final int TF_WIDTH = 36;

	/**
	 * Instance fields initialise in declaration order, so each rectangle below can use the one
	 * before it. Each field sits EXTRA pixels to the right of its predecessor: x = 8 + 66 + 4 = 78
	 * for X, then 118, 158 and 198.
	 */
	private final Rectangle LABEL_POS_RECT = new Rectangle(8, 20, 66 , WIDGET_HEIGHT);
	private final Rectangle LABEL_TFX_RECT = new Rectangle(LABEL_POS_RECT.x + LABEL_POS_RECT.width + EXTRA, LABEL_POS_RECT.y, TF_WIDTH, LABEL_POS_RECT.height);
	private final Rectangle LABEL_TFY_RECT = new Rectangle(LABEL_TFX_RECT.x + LABEL_TFX_RECT.width + EXTRA, LABEL_POS_RECT.y, TF_WIDTH, LABEL_POS_RECT.height);
	private final Rectangle LABEL_TFZ_RECT = new Rectangle(LABEL_TFY_RECT.x + LABEL_TFY_RECT.width + EXTRA, LABEL_POS_RECT.y, TF_WIDTH, LABEL_POS_RECT.height);
	private final Rectangle LABEL_TFW_RECT = new Rectangle(LABEL_TFZ_RECT.x + LABEL_TFZ_RECT.width + EXTRA, LABEL_POS_RECT.y, TF_WIDTH, LABEL_POS_RECT.height);

	private WidgetLabel label =  null;
	private WidgetTextField tfX = null;
	private WidgetTextField tfY = null;
	private WidgetTextField tfZ = null;
	private WidgetTextField tfW = null;
	
	
	/**
	 * p_textFieldsCount is compared against 0 to 3. A count of 4 or more creates all four fields,
	 * and a count of 0 or less creates none.
	 */
	public HUPanel(Localization p_localization, Rectangle p_pos, String p_borderName, String p_labelName, int p_textFieldsCount)
	{
		// A null layout is required for the absolute setBounds rectangles to take effect.
		setLayout(null);
		setOpaque(false);
		setBounds(p_pos);
		
		// On construit la bordure
		LocalizationUtilities.addBorderToComponent(this, p_localization, p_borderName);

		// On construit le label de description
		setLabel(LocalizationUtilities.buildWidgetLabel(p_localization, p_labelName + ".name", p_labelName + ".description", p_labelName + ".icon", null));
		getLabel().setBounds(LABEL_POS_RECT);
		add(getLabel());
		
		if (p_textFieldsCount > 0)
		{
			setTfX(createTextField(p_localization, LABEL_TFX_RECT));
		}
		if (p_textFieldsCount > 1)
		{
			setTfY(createTextField(p_localization, LABEL_TFY_RECT));
		}
		if (p_textFieldsCount > 2)
		{
			setTfZ(createTextField(p_localization, LABEL_TFZ_RECT));
		}
		if (p_textFieldsCount > 3)
		{
			setTfW(createTextField(p_localization, LABEL_TFW_RECT));
		}
	}
	
	private WidgetTextField createTextField(Localization p_localization, Rectangle p_rect)
	{
		// Every field shares one localization key and differs only in its rectangle.
		WidgetTextField l_tf = LocalizationUtilities.createTextField(p_localization, p_rect.x, p_rect.y, p_rect.width, p_rect.height, "maintab.headupscore.subtab.configure.panel.all.textfield.text", null);
		
		((JTextField) l_tf.getComponent()).setHorizontalAlignment(JTextField.RIGHT);
		
		add(l_tf);
		
		return l_tf;
	}
	
	public WidgetLabel getLabel() {
		return label;
	}

	public void setLabel(WidgetLabel label) {
		this.label = label;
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
		this.tfZ = tfZ;
	}

	public WidgetTextField getTfW() {
		return tfW;
	}

	public void setTfW(WidgetTextField tfW) {
		this.tfW = tfW;
	}
}
