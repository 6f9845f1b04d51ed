/*
 * Publishes the win and lost image paths from a configuration's WIN_TEXTURE and LOST_TEXTURE
 * entries to the model as GAME_WON_IMAGE_PATH and GAME_LOST_IMAGE_PATH. On the instance path,
 * onWorkingConfigurationChanged caches both strings in fields, and update copies them into the
 * model. The static onUpdate writes the same two properties straight from whatever configuration
 * it is given.
 */
package lorrevio.plugins.common.gamewinlostcontroller;

import lorrevio.configurations.Configuration;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.messages.Message;

public class GameWinLostControlerPlugin extends ControlerPlugin {
	/**
	 * Both paths stay null until a working configuration arrives, so update publishes nulls until
	 * then.
	 */
	String m_winTexture = null;
	String m_lostTexture = null;

	public GameWinLostControlerPlugin(Model model, String absolutePath) {
        super("gamewinlostcontroler", 0.5111f, model, absolutePath);
	}


	public void onMessage( Message msg )
	{
		super.onMessage(msg);
	}

	public void initialize()
	{
		super.initialize();
	}

	public void destroy()
	{
		super.destroy();
	}

	protected void update()
	{
		getModel().addSimpleProperty("GAME_WON_IMAGE_PATH", m_winTexture, true);
		getModel().addSimpleProperty("GAME_LOST_IMAGE_PATH", m_lostTexture, true);
	}

	public static void onUpdate( Model model, Configuration configuration ) {

		// A null configuration leaves any previously published paths in the model unchanged.
		if ( configuration == null ) {
			return;
		}

		PropertyContainer pc = configuration.getPropertyContainer();
		
		String wintexture   = pc.getString("WIN_TEXTURE");
		String losttexture  = pc.getString("LOST_TEXTURE");
		
		model.addSimpleProperty("GAME_WON_IMAGE_PATH", wintexture, true);
		model.addSimpleProperty("GAME_LOST_IMAGE_PATH", losttexture, true);
	}			
	
	
	
	protected final String getConfigurationFilesType() {
		return "gamewinlostconfiguration";
	}

	
	protected void onWorkingConfigurationChanged()
	{
		// si pas de configuration courante = bye bye
		if ( getWorkingConfiguration() == null ) return;

		PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
		
		m_winTexture = pc.getString("WIN_TEXTURE");
		m_lostTexture =  pc.getString("LOST_TEXTURE");
	}
}
