/*
 * Builds the main window's control buttons from the plugin's working configuration. initialize
 * announces the single configuration type this plugin reads, its default configuration name and a
 * request for a modifier window. Each time the working configuration changes,
 * onWorkingConfigurationChanged clears the buttons, sets the upper-pane background and posts one
 * create message per button entry, then a finish message per button group. Every visible effect
 * goes through MessageDispatcher posts rather than direct calls on the window.
 */
package lorrevio.plugins.mahjong.mahjonginterfacebuttons;

import lorrevio.Main;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.plugins.ShowConfigurationModifierPluginWindow;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.configurations.PublishNewConfigurationBeingUsed;
import lorrevio.utils.messages.system.ChangeMainWindowUpperPaneBackground;
import lorrevio.utils.messages.system.CreateApplicationControlButton;
import lorrevio.utils.messages.system.FinishApplicationControlButton;
import lorrevio.utils.messages.system.ResetApplicationControlButtons;

import java.util.ArrayList;

public class mahjongInterfaceButtonsPlugin extends ControlerPlugin {
	/**
	 * Bundle used to translate the NAME and DESCRIPTION values of each button entry; set once in
	 * the constructor.
	 */
	Localization localization = null;
    
	public mahjongInterfaceButtonsPlugin(Model model, String absolutePath) {
		super("MahjongInterfaceButtons", 1.0f, model, absolutePath);
		localization = new Localization("lorrevio.plugins.mahjong.mahjonginterfacebuttons.mahjongInterfaceButtonsPluginLocalization");
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
	}

	@Override
	public void initialize() {
		super.initialize();
        
		ArrayList<String> configurations = new ArrayList<String>();
		configurations.add(getConfigurationFilesType());
		// The list holds just this plugin's configuration type, and the same type string is given
		// to the modifier window request.
		Message msg = new PublishNewConfigurationBeingUsed(configurations, getDefaultConfigurationName(), new ShowConfigurationModifierPluginWindow(getConfigurationFilesType(), true));
		MessageDispatcher.getInstance().postMessage(msg);
	}
    
	@Override
	protected final String getConfigurationFilesType() {
		return "mahjonginterfacebuttons";
	}
    
	@Override
	protected void onWorkingConfigurationChanged() {
        // With no working configuration nothing is posted, so the buttons already shown stay in
        // place.
        if(this.getWorkingConfiguration() == null) return;

        MessageDispatcher dsp = MessageDispatcher.getInstance();

        PropertyContainer propertyContainer = getWorkingConfiguration().getPropertyContainer();
        
        // The reset is posted before any create message so that buttons from the previous
        // configuration do not pile up with the new ones.
        dsp.postMessage(new ResetApplicationControlButtons());
        
        String background = propertyContainer.getString("BACKGROUNDIMAGE");
        dsp.postMessage(new ChangeMainWindowUpperPaneBackground(background));
        
        ArrayList<String> buttonNames = new ArrayList<String>();
        buttonNames.add("BUTTON");
        // Dev mode adds a second group, so its entries are created after all BUTTON entries.
        if (Main.isDevMode()) {
            buttonNames.add("BUTTON_UNACTIVATED");
        }
        int count = buttonNames.size();
        for (int index = 0; index < count; index++) {
            String buttonName = buttonNames.get(index);
            
            // Each group key maps to any number of entries, each holding NAME, DESCRIPTION, ICON
            // and MESSAGE values.
            ArrayList<PropertyContainer> buttons = propertyContainer.getPropertyContainers(buttonName);
            
            for (PropertyContainer pc: buttons) {
                String name = pc.getString("NAME");
                // A missing name stays null and is passed on untranslated; the same holds for the
                // description below.
                if (name != null) {
                    name = localization.convertString(name).getString();
                }
                String description = pc.getString("DESCRIPTION");
                if (description != null) {
                    description = localization.convertString(description).getString();
                }
                String iconPath = pc.getString("ICON");
                // ICON and MESSAGE are passed on as read, without translation.
                String message = pc.getString("MESSAGE");
                
                dsp.postMessage(new CreateApplicationControlButton(name, description, iconPath, message));
            }
            
            // Posted once per group even when the group has no entries, so in dev mode two finish
            // messages follow the reset.
            dsp.postMessage(new FinishApplicationControlButton());
        }
	}
    
	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	protected void update() {
	}    
}
