/*
 * Builds a fixed-size settings panel at absolute positions: a bordered text area on top, then a
 * texture picker row, then seven bordered coordinate groups. The constructor creates every widget
 * and keeps the texture button, the texture label and the seven HUPanel groups in fields. The two
 * mediator methods read only those fields, so both depend on the constructor having run.
 * assignWidgetsToMediator hands each widget to its own setter on the score mediator, and
 * assignMediatorToWidgets points the same widgets back at the mediator, linking them both ways.
 */
package lorrevio.plugins.mahjong.headupscoreconfiguration;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Rectangle;

public class HeadUpScoreConfigurationPluginInfosPanel extends ConfigurationModifierPluginPanel
{
	/**
	 * Origin and size passed to the superclass constructor; a height of 420 leaves room for the
	 * lowest group row, whose bottom edge is at 340 + 50 = 390.
	 */
	private static final int MAIN_PANEL_X = 0;
	private static final int MAIN_PANEL_Y = 0;
	private static final int MAIN_PANEL_DX = 500;
	private static final int MAIN_PANEL_DY = 420;

	/**
	 * Shared width and height of the texture row and of the right-hand groups; the width of 500
	 * matches MAIN_PANEL_DX, so those rows span the full panel.
	 */
	private static final int PANEL_WIDTH = 500;
	private static final int PANEL_HEIGHT = 50;

	private static final Rectangle PreviewRect = new Rectangle(0, 0, 500, 140);
	/**
	 * Starts right under the preview: y = 0 + 140 = 140, so this row covers 140 to 190.
	 */
	private static final Rectangle TexturePanelRect = new Rectangle(0, PreviewRect.y + PreviewRect.height, PANEL_WIDTH, PANEL_HEIGHT);
	private static final Rectangle ButtonTextureRect = new Rectangle(8, 20, 100, 22);
	/**
	 * Placed relative to the button inside texturePanel: x = 8 + 100 + 4 = 112, on the same y of
	 * 20.
	 */
	private static final Rectangle LabelTextureRect = new Rectangle(ButtonTextureRect.x + ButtonTextureRect.width + 4, ButtonTextureRect.y, 400, 22);
	/**
	 * Left column of the first group row, at y = 140 + 50 = 190.
	 */
	private static final Rectangle P1Rect = new Rectangle(0, TexturePanelRect.y + TexturePanelRect.height, 250, 50);
	/**
	 * Right column of the same row: x = 0 + 250 + 4 = 254 and width = 500 - 250 - 4 = 246, which
	 * leaves a 4 pixel gap and ends the row at 500.
	 */
	private static final Rectangle P2Rect = new Rectangle(P1Rect.x + P1Rect.width + 4, P1Rect.y, PANEL_WIDTH - P1Rect.width - 4, PANEL_HEIGHT);
	private static final Rectangle P3Rect = new Rectangle(0, P2Rect.y + P2Rect.height, 250, 50);
	private static final Rectangle P4Rect = new Rectangle(P3Rect.x + P3Rect.width + 4, P3Rect.y, PANEL_WIDTH - P3Rect.width - 4, PANEL_HEIGHT);
	/**
	 * P5 sits alone in the left column of its row, at y = 290, with no rectangle on its right; P6
	 * starts the next row at y = 340.
	 */
	private static final Rectangle P5Rect = new Rectangle(0, P4Rect.y + P4Rect.height, 250, 50);
	private static final Rectangle P6Rect = new Rectangle(0, P5Rect.y + P5Rect.height, 250, 50);
	private static final Rectangle P7Rect = new Rectangle(P6Rect.x + P6Rect.width + 4, P6Rect.y, PANEL_WIDTH - P6Rect.width - 4, PANEL_HEIGHT);

	/**
	 * Kept as fields because both mediator methods reach these widgets after the constructor
	 * returns.
	 */
	private WidgetButton buttonTexture = null;
	private WidgetLabel labelTexture = null;
	private HUPanel m_part1Panel = null;
	private HUPanel m_part2Panel = null;
	private HUPanel m_part3Panel = null;
	private HUPanel m_part4Panel = null;
	private HUPanel m_part5Panel = null;
	private HUPanel m_part6Panel = null;
	private HUPanel m_part7Panel = null;

	public HeadUpScoreConfigurationPluginInfosPanel(final String backgroundImagePath, Localization localization)
	{
		// The superclass takes localization before the image path, the reverse of this
		// constructor's parameter order.
		super(localization, backgroundImagePath, MAIN_PANEL_X, MAIN_PANEL_Y, MAIN_PANEL_DX, MAIN_PANEL_DY);

		WidgetPanel indicPanel = new WidgetPanel();
		indicPanel.setOpaque(false);
		indicPanel.setBounds(PreviewRect);
		LocalizationUtilities.addBorderToComponent(indicPanel, getLocalization(), "maintab.headupscore.subtab.configure.panel.indications.border.name");
		add(indicPanel);

		// Added without bounds, unlike the texture widgets, so its position is left to
		// indicPanel's layout.
		WidgetLabel indications = LocalizationUtilities.buildWidgetLabel(getLocalization(), null, null, "maintab.headupscore.subtab.configure.panel.indications", null);
		indicPanel.add(indications);

		WidgetPanel texturePanel = new WidgetPanel();
		// With no layout manager, the button and label below appear only where their setBounds
		// calls put them.
		texturePanel.setLayout(null);
		texturePanel.setOpaque(false);
		texturePanel.setBounds(TexturePanelRect);
		LocalizationUtilities.addBorderToComponent(texturePanel, getLocalization(), "maintab.headupscore.subtab.configure.panel.texture.border.name");
		add(texturePanel);

		buttonTexture = LocalizationUtilities.buildWidgetButton(getLocalization(), "maintab.headupscore.subtab.configure.panel.texture.button.texture.name", "maintab.headupscore.subtab.configure.panel.texture.button.texture.description", "maintab.headupscore.subtab.configure.panel.texture.button.texture.icon", null);
		buttonTexture.setBounds(ButtonTextureRect);
		texturePanel.add(buttonTexture);
		labelTexture = LocalizationUtilities.buildWidgetLabel(getLocalization(), "maintab.headupscore.subtab.configure.panel.texture.label.texture.name", "maintab.headupscore.subtab.configure.panel.texture.label.texture.description", "maintab.headupscore.subtab.configure.panel.texture.label.texture.icon", null);
		labelTexture.setBounds(LabelTextureRect);
		texturePanel.add(labelTexture);

		// Each group gets its own rectangle, plus a border key and an info key carrying its
		// number; all seven pass the same final argument, 4.
		m_part1Panel = new HUPanel(getLocalization(), P1Rect, "maintab.headupscore.subtab.configure.panel.1.border.name", "maintab.headupscore.subtab.configure.panel.1.label.info", 4);
		add(m_part1Panel);
		m_part2Panel = new HUPanel(getLocalization(), P2Rect, "maintab.headupscore.subtab.configure.panel.2.border.name", "maintab.headupscore.subtab.configure.panel.2.label.info", 4);
		add(m_part2Panel);
		m_part3Panel = new HUPanel(getLocalization(), P3Rect, "maintab.headupscore.subtab.configure.panel.3.border.name", "maintab.headupscore.subtab.configure.panel.3.label.info", 4);
		add(m_part3Panel);
		m_part4Panel = new HUPanel(getLocalization(), P4Rect, "maintab.headupscore.subtab.configure.panel.4.border.name", "maintab.headupscore.subtab.configure.panel.4.label.info", 4);
		add(m_part4Panel);
		m_part5Panel = new HUPanel(getLocalization(), P5Rect, "maintab.headupscore.subtab.configure.panel.5.border.name", "maintab.headupscore.subtab.configure.panel.5.label.info", 4);
		add(m_part5Panel);
		m_part6Panel = new HUPanel(getLocalization(), P6Rect, "maintab.headupscore.subtab.configure.panel.6.border.name", "maintab.headupscore.subtab.configure.panel.6.label.info", 4);
		add(m_part6Panel);
		m_part7Panel = new HUPanel(getLocalization(), P7Rect, "maintab.headupscore.subtab.configure.panel.7.border.name", "maintab.headupscore.subtab.configure.panel.7.label.info", 4);
		add(m_part7Panel);
	}

	@Override
	public void assignWidgetsToMediator(Mediator mediator)
	{
		// The cast throws ClassCastException for any other Mediator type, so this method works
		// only with the head-up score mediator.
		HeadUpScoreConfigurationPluginMediator scoreMediator = (HeadUpScoreConfigurationPluginMediator) mediator;
		scoreMediator.setButtonTexture(buttonTexture);
		scoreMediator.setLabelTexture(labelTexture);

		// Each group maps its X and Y fields to the matching X and Y setters, and its Z and W
		// fields to the DX and DY setters. Group 1 feeds the TS setters, followed by C, T, S, Cb,
		// CbT and CbS in panel order. Moving a block would bind a group's fields to another
		// setting's setters.
		scoreMediator.setTfTSX(m_part1Panel.getTfX());
		scoreMediator.setTfTSY(m_part1Panel.getTfY());
		scoreMediator.setTfTSDX(m_part1Panel.getTfZ());
		scoreMediator.setTfTSDY(m_part1Panel.getTfW());

		scoreMediator.setTfCX(m_part2Panel.getTfX());
		scoreMediator.setTfCY(m_part2Panel.getTfY());
		scoreMediator.setTfCDX(m_part2Panel.getTfZ());
		scoreMediator.setTfCDY(m_part2Panel.getTfW());

		scoreMediator.setTfTX(m_part3Panel.getTfX());
		scoreMediator.setTfTY(m_part3Panel.getTfY());
		scoreMediator.setTfTDX(m_part3Panel.getTfZ());
		scoreMediator.setTfTDY(m_part3Panel.getTfW());

		scoreMediator.setTfSX(m_part4Panel.getTfX());
		scoreMediator.setTfSY(m_part4Panel.getTfY());
		scoreMediator.setTfSDX(m_part4Panel.getTfZ());
		scoreMediator.setTfSDY(m_part4Panel.getTfW());

		scoreMediator.setTfCbX(m_part5Panel.getTfX());
		scoreMediator.setTfCbY(m_part5Panel.getTfY());
		scoreMediator.setTfCbDX(m_part5Panel.getTfZ());
		scoreMediator.setTfCbDY(m_part5Panel.getTfW());

		scoreMediator.setTfCbTX(m_part6Panel.getTfX());
		scoreMediator.setTfCbTY(m_part6Panel.getTfY());
		scoreMediator.setTfCbTDX(m_part6Panel.getTfZ());
		scoreMediator.setTfCbTDY(m_part6Panel.getTfW());

		scoreMediator.setTfCbSX(m_part7Panel.getTfX());
		scoreMediator.setTfCbSY(m_part7Panel.getTfY());
		scoreMediator.setTfCbSDX(m_part7Panel.getTfZ());
		scoreMediator.setTfCbSDY(m_part7Panel.getTfW());
	}

	@Override
	public void assignMediatorToWidgets(Mediator mediator)
	{
		// No cast here, so any Mediator is accepted. The 30 widgets set here are the same ones
		// handed to the score mediator above, so a widget added to one method and left out of the
		// other ends up linked only one way.
		buttonTexture.setMediator(mediator);
		labelTexture.setMediator(mediator);

		m_part1Panel.getTfX().setMediator(mediator);
		m_part1Panel.getTfY().setMediator(mediator);
		m_part1Panel.getTfZ().setMediator(mediator);
		m_part1Panel.getTfW().setMediator(mediator);

		m_part2Panel.getTfX().setMediator(mediator);
		m_part2Panel.getTfY().setMediator(mediator);
		m_part2Panel.getTfZ().setMediator(mediator);
		m_part2Panel.getTfW().setMediator(mediator);

		m_part3Panel.getTfX().setMediator(mediator);
		m_part3Panel.getTfY().setMediator(mediator);
		m_part3Panel.getTfZ().setMediator(mediator);
		m_part3Panel.getTfW().setMediator(mediator);

		m_part4Panel.getTfX().setMediator(mediator);
		m_part4Panel.getTfY().setMediator(mediator);
		m_part4Panel.getTfZ().setMediator(mediator);
		m_part4Panel.getTfW().setMediator(mediator);

		m_part5Panel.getTfX().setMediator(mediator);
		m_part5Panel.getTfY().setMediator(mediator);
		m_part5Panel.getTfZ().setMediator(mediator);
		m_part5Panel.getTfW().setMediator(mediator);

		m_part6Panel.getTfX().setMediator(mediator);
		m_part6Panel.getTfY().setMediator(mediator);
		m_part6Panel.getTfZ().setMediator(mediator);
		m_part6Panel.getTfW().setMediator(mediator);

		m_part7Panel.getTfX().setMediator(mediator);
		m_part7Panel.getTfY().setMediator(mediator);
		m_part7Panel.getTfZ().setMediator(mediator);
		m_part7Panel.getTfW().setMediator(mediator);
	}
}
