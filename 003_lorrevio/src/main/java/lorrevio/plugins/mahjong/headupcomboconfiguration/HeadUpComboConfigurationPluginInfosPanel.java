/*
 * Builds the configure panel with absolute positioning: an indications box on the right and four
 * HUPanel parts stacked on the left, with the fourth spanning the full width. Only the fourth part
 * is built with the final flag true, and it exposes extra widgets for a second UV set and two
 * areas. assignWidgetsToMediator hands each part's widgets to the numbered setters of
 * HeadUpComboConfigurationPluginMediator. assignMediatorToWidgets gives the same mediator back to
 * every one of those widgets. A widget added to a part must be added to both methods, or it is
 * either invisible to the mediator or never told about it.
 */
package lorrevio.plugins.mahjong.headupcomboconfiguration;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Rectangle;

/**
 * Panel whose fixed size is 500 by 420, placed at the origin of its parent.
 */
public class HeadUpComboConfigurationPluginInfosPanel extends ConfigurationModifierPluginPanel
{
	private static final int MAIN_PANEL_X = 0;
	private static final int MAIN_PANEL_Y = 0;	
	private static final int MAIN_PANEL_DX = 500;
	private static final int MAIN_PANEL_DY = 420;
	
	/**
	 * Parts one to three share the size 290 by 100 and each starts where the previous one ends,
	 * giving y values of 0, 100 and 200.
	 */
	private static final Rectangle P1Rect = new Rectangle(0,0,290,100);		
	private static final Rectangle P2Rect = new Rectangle(0,P1Rect.y + P1Rect.height,P1Rect.width, P1Rect.height);	
	private static final Rectangle P3Rect = new Rectangle(0,P2Rect.y + P2Rect.height,P1Rect.width, P1Rect.height);		
	/**
	 * The fourth part starts at y 300, takes the full panel width of 500 and is 24 pixels taller,
	 * at 124, to make room for its extra fields.
	 */
	private static final Rectangle P4Rect = new Rectangle(0,P3Rect.y + P3Rect.height,MAIN_PANEL_DX, P1Rect.height + 24);	
	
	private HUPanel m_part1Panel = null;
	private HUPanel m_part2Panel = null;
	private HUPanel m_part3Panel = null;
	private HUPanel m_part4Panel = null;
		
	/**
	 * Constructor.
	 * @param backgroundImagePath The background image
	 * @param localization The localization
	 */
	public HeadUpComboConfigurationPluginInfosPanel(String backgroundImagePath, Localization localization)
	{
		super(localization, backgroundImagePath, MAIN_PANEL_X, MAIN_PANEL_Y, MAIN_PANEL_DX, MAIN_PANEL_DY);	
		
		WidgetPanel indicPanel = new WidgetPanel();		
		// A null layout is needed so that the setBounds calls on this panel and its children
		// decide placement.
		indicPanel.setLayout(null);
		indicPanel.setOpaque(false);		
		// Placed 5 pixels right of the parts column at x 295, with width 500 - 290 - 5 = 205 and
		// height 300, the combined height of the first three parts, so it ends where the fourth
		// part begins.
		indicPanel.setBounds(P1Rect.width + 5, 0, (MAIN_PANEL_DX - P1Rect.width) - 5,300);
		LocalizationUtilities.addBorderToComponent(indicPanel, getLocalization(), "maintab.headupcombo.subtab.configure.panel.indications.border.name");		
		add(indicPanel);			
		
		WidgetLabel indications = LocalizationUtilities.buildWidgetLabel(getLocalization(), null, null, "maintab.headupcombo.subtab.configure.panel.indications", null);
		// The label is inset inside the bordered box: 12 from the left and 20 from the top, with
		// size 180 by 265 for the 205 by 300 box.
		indications.setBounds(12,20,indicPanel.getBounds().width - 25,indicPanel.getBounds().height - 35);		
		indicPanel.add(indications);				
		
		// The parts differ only in their rectangle, their border key and the final flag; parts two
		// to four reuse the "first" keys for their button and labels.
		m_part1Panel = new HUPanel(getLocalization(), P1Rect,"maintab.headupcombo.subtab.configure.panel.first.border.name",
										"maintab.headupcombo.subtab.configure.panel.first.button.texture",
										"maintab.headupcombo.subtab.configure.panel.first.label.texture",
										"maintab.headupcombo.subtab.configure.panel.first.label.pos",
										"maintab.headupcombo.subtab.configure.panel.first.label.uv",false);
		add(m_part1Panel);
		
		m_part2Panel = new HUPanel(getLocalization(), P2Rect,"maintab.headupcombo.subtab.configure.panel.second.border.name",
										"maintab.headupcombo.subtab.configure.panel.first.button.texture",
										"maintab.headupcombo.subtab.configure.panel.first.label.texture",
										"maintab.headupcombo.subtab.configure.panel.first.label.pos",
										"maintab.headupcombo.subtab.configure.panel.first.label.uv",false);
		add(m_part2Panel);
		
		m_part3Panel = new HUPanel(getLocalization(), P3Rect,"maintab.headupcombo.subtab.configure.panel.third.border.name",
										"maintab.headupcombo.subtab.configure.panel.first.button.texture",
										"maintab.headupcombo.subtab.configure.panel.first.label.texture",
										"maintab.headupcombo.subtab.configure.panel.first.label.pos",
										"maintab.headupcombo.subtab.configure.panel.first.label.uv",false);
		add(m_part3Panel);		
		
		// true is passed only here, and the getters for the second UV set and the area fields are
		// used only on this part.
		m_part4Panel = new HUPanel(getLocalization(), P4Rect,"maintab.headupcombo.subtab.configure.panel.fourth.border.name",
										"maintab.headupcombo.subtab.configure.panel.first.button.texture",
										"maintab.headupcombo.subtab.configure.panel.first.label.texture",
										"maintab.headupcombo.subtab.configure.panel.first.label.pos",
										"maintab.headupcombo.subtab.configure.panel.first.label.uv",true);
		add(m_part4Panel);
	}
	
	/**
     * assign component to mediator
     */
	@Override
	public void assignWidgetsToMediator(Mediator mediator)
	{	
		// The cast throws a ClassCastException if the plugin supplies any other Mediator subtype.
		HeadUpComboConfigurationPluginMediator comboMediator = (HeadUpComboConfigurationPluginMediator)mediator;

		// Parts one to three are wired identically: button, texture label, four position fields
		// and four UV fields, going to setters suffixed 1, 2 and 3.
		comboMediator.setButtonTexture1(m_part1Panel.getButtonTexture());
		comboMediator.setLabelTexture1(m_part1Panel.getLabelTexture());
		comboMediator.setTfX1(m_part1Panel.getTfX());
		comboMediator.setTfY1(m_part1Panel.getTfY());
		comboMediator.setTfDX1(m_part1Panel.getTfDX());
		comboMediator.setTfDY1(m_part1Panel.getTfDY());
		comboMediator.setTfU1(m_part1Panel.getTfU());
		comboMediator.setTfV1(m_part1Panel.getTfV());
		comboMediator.setTfDU1(m_part1Panel.getTfDU());
		comboMediator.setTfDV1(m_part1Panel.getTfDV());		
		
		comboMediator.setButtonTexture2(m_part2Panel.getButtonTexture());
		comboMediator.setLabelTexture2(m_part2Panel.getLabelTexture());
		comboMediator.setTfX2(m_part2Panel.getTfX());
		comboMediator.setTfY2(m_part2Panel.getTfY());
		comboMediator.setTfDX2(m_part2Panel.getTfDX());
		comboMediator.setTfDY2(m_part2Panel.getTfDY());
		comboMediator.setTfU2(m_part2Panel.getTfU());
		comboMediator.setTfV2(m_part2Panel.getTfV());
		comboMediator.setTfDU2(m_part2Panel.getTfDU());
		comboMediator.setTfDV2(m_part2Panel.getTfDV());
		
		comboMediator.setButtonTexture3(m_part3Panel.getButtonTexture());
		comboMediator.setLabelTexture3(m_part3Panel.getLabelTexture());
		comboMediator.setTfX3(m_part3Panel.getTfX());
		comboMediator.setTfY3(m_part3Panel.getTfY());
		comboMediator.setTfDX3(m_part3Panel.getTfDX());
		comboMediator.setTfDY3(m_part3Panel.getTfDY());
		comboMediator.setTfU3(m_part3Panel.getTfU());
		comboMediator.setTfV3(m_part3Panel.getTfV());
		comboMediator.setTfDU3(m_part3Panel.getTfDU());
		comboMediator.setTfDV3(m_part3Panel.getTfDV());
		
		comboMediator.setButtonTexture4(m_part4Panel.getButtonTexture());
		comboMediator.setLabelTexture4(m_part4Panel.getLabelTexture());
		comboMediator.setTfX4(m_part4Panel.getTfX());
		comboMediator.setTfY4(m_part4Panel.getTfY());
		comboMediator.setTfDX4(m_part4Panel.getTfDX());
		comboMediator.setTfDY4(m_part4Panel.getTfDY());	
		// The fourth part's first UV fields feed the Off setters and the second set below feeds
		// the On setters, mirroring UVS4OFF and UVS4ON in the configuration object.
		comboMediator.setTfU4Off(m_part4Panel.getTfU());
		comboMediator.setTfV4Off(m_part4Panel.getTfV());
		comboMediator.setTfDU4Off(m_part4Panel.getTfDU());
		comboMediator.setTfDV4Off(m_part4Panel.getTfDV());	
		comboMediator.setTfU4On(m_part4Panel.getTfU2());
		comboMediator.setTfV4On(m_part4Panel.getTfV2());
		comboMediator.setTfDU4On(m_part4Panel.getTfDU2());
		comboMediator.setTfDV4On(m_part4Panel.getTfDV2());
		// Each area gets its own X and Y fields, while a single DX and DY pair is handed over for
		// both areas.
		comboMediator.setTfArea1X(m_part4Panel.getTfArea1X());
		comboMediator.setTfArea1Y(m_part4Panel.getTfArea1Y());
		comboMediator.setTfArea2X(m_part4Panel.getTfArea2X());
		comboMediator.setTfArea2Y(m_part4Panel.getTfArea2Y());		
		comboMediator.setTfAreasDX(m_part4Panel.getTfAreasDX());
		comboMediator.setTfAreasDY(m_part4Panel.getTfAreasDY());
	}
	
	
		
    /**
     * assign mediator to components
     */
    @Override
    public void assignMediatorToWidgets(Mediator mediator)
    {    
    	// Registers the mediator on exactly the widgets handed over in assignWidgetsToMediator, in
    	// the same order, so both lists must be changed together.
    	m_part1Panel.getButtonTexture().setMediator(mediator);
    	m_part1Panel.getLabelTexture().setMediator(mediator);
    	m_part1Panel.getTfX().setMediator(mediator);
    	m_part1Panel.getTfY().setMediator(mediator);
    	m_part1Panel.getTfDX().setMediator(mediator);
    	m_part1Panel.getTfDY().setMediator(mediator);
    	m_part1Panel.getTfU().setMediator(mediator);
    	m_part1Panel.getTfV().setMediator(mediator);
    	m_part1Panel.getTfDU().setMediator(mediator);
    	m_part1Panel.getTfDV().setMediator(mediator);
    	
    	m_part2Panel.getButtonTexture().setMediator(mediator);
    	m_part2Panel.getLabelTexture().setMediator(mediator);
    	m_part2Panel.getTfX().setMediator(mediator);
    	m_part2Panel.getTfY().setMediator(mediator);
    	m_part2Panel.getTfDX().setMediator(mediator);
    	m_part2Panel.getTfDY().setMediator(mediator);
    	m_part2Panel.getTfU().setMediator(mediator);
    	m_part2Panel.getTfV().setMediator(mediator);
    	m_part2Panel.getTfDU().setMediator(mediator);
    	m_part2Panel.getTfDV().setMediator(mediator);
    	
    	m_part3Panel.getButtonTexture().setMediator(mediator);
    	m_part3Panel.getLabelTexture().setMediator(mediator);
    	m_part3Panel.getTfX().setMediator(mediator);
    	m_part3Panel.getTfY().setMediator(mediator);
    	m_part3Panel.getTfDX().setMediator(mediator);
    	m_part3Panel.getTfDY().setMediator(mediator);
    	m_part3Panel.getTfU().setMediator(mediator);
    	m_part3Panel.getTfV().setMediator(mediator);
    	m_part3Panel.getTfDU().setMediator(mediator);
    	m_part3Panel.getTfDV().setMediator(mediator);

    	// The fourth part adds the second UV set and the six area fields to the ten widgets shared
    	// with the other parts, 20 in all.
    	m_part4Panel.getButtonTexture().setMediator(mediator);
    	m_part4Panel.getLabelTexture().setMediator(mediator);
    	m_part4Panel.getTfX().setMediator(mediator);
    	m_part4Panel.getTfY().setMediator(mediator);
    	m_part4Panel.getTfDX().setMediator(mediator);
    	m_part4Panel.getTfDY().setMediator(mediator);
    	m_part4Panel.getTfU().setMediator(mediator);
    	m_part4Panel.getTfV().setMediator(mediator);
    	m_part4Panel.getTfDU().setMediator(mediator);
    	m_part4Panel.getTfDV().setMediator(mediator);
    	m_part4Panel.getTfU2().setMediator(mediator);
    	m_part4Panel.getTfV2().setMediator(mediator);
    	m_part4Panel.getTfDU2().setMediator(mediator);
    	m_part4Panel.getTfDV2().setMediator(mediator);
    	m_part4Panel.getTfArea1X().setMediator(mediator);
    	m_part4Panel.getTfArea1Y().setMediator(mediator);
    	m_part4Panel.getTfArea2X().setMediator(mediator);
    	m_part4Panel.getTfArea2Y().setMediator(mediator);
    	m_part4Panel.getTfAreasDX().setMediator(mediator);
    	m_part4Panel.getTfAreasDY().setMediator(mediator);    	
    }	
}
