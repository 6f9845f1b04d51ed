/*
 * Plays sound effects in response to chosen dispatcher messages. initialize reads each "FX"
 * container, resolves its MESSAGE class name, stores it with its EVENT name, and subscribes to
 * that class. onMessage maps an incoming message to its event and posts an AudioFxPlay with the
 * sound that the current fxset configuration gives for it. onWorkingConfigurationChanged rebuilds
 * that configuration, and the first update may push a default configuration to the main window
 * menu.
 */
package lorrevio.plugins.mahjong.fxonevent;

import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.plugins.common.fxset.FxSetConfigurationObject;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.Pair;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.audio.AudioFxPlay;
import lorrevio.utils.messages.configurations.ForceDefaultConfigurationInMainWindowMenu;

import java.util.ArrayList;

public class FxOnEventPlugin extends ControlerPlugin
{
	Localization localization = null;

	public FxOnEventPlugin(Model model, String containingFileAbsolutePath)
	{
		super("FxOnEventPlugin", 0.9f, model, containingFileAbsolutePath);

		localization = new Localization("lorrevio.plugins.mahjong.fxonevent.fxOnEventPluginLocalization");
	}

	/**
	 * Filled in FX container order; onMessage uses the first pair that matches, so earlier entries
	 * win when classes overlap.
	 */
	ArrayList<Pair<Class, String>> fxsArray = new ArrayList<Pair<Class, String>>();
	@Override
	public void onMessage(Message msg)
	{
		super.onMessage(msg);

		// Until a working configuration has been loaded, matched messages play nothing.
		if (configurationObject == null)
			return;

		for (Pair<Class, String> pair : fxsArray)
		{
			// isInstance also matches subclasses of a registered class; the break limits each
			// message to one sound.
			if (pair.getKey().isInstance(msg))
			{
				MessageDispatcher.getInstance().postMessage(new AudioFxPlay(configurationObject.getSoundAssociatedWith(pair.getValue())));
				break;
			}
		}
	}

	// configuration object
	FxSetConfigurationObject configurationObject = null;

	@Override
	public void initialize()
	{
		super.initialize();

		MessageDispatcher dsp = MessageDispatcher.getInstance();

		ArrayList<PropertyContainer> fxs = getInitPropertyContainers("FX");
		for (PropertyContainer pc : fxs)
		{
			String message = pc.getString("MESSAGE");

			Class cl = null;
			try
			{
				cl = Class.forName(message);
			}
			catch (ClassNotFoundException ex)
			{
				// A class name that cannot be loaded is printed and skipped, so it gets no pair
				// and no subscription.
				ex.printStackTrace();
			}

			if (cl != null)
			{
				String event = pc.getString("EVENT");

				fxsArray.add(new Pair<Class, String>(cl, event));
				dsp.attachObserver(this, cl);
			}
		}
	}

	@Override
	protected final String getConfigurationFilesType()
	{
		return "fxset";
	}

	@Override
	protected void onWorkingConfigurationChanged()
	{
		if (getWorkingConfiguration() == null)
			return;

		{
			// in case you need to extract some info from the file
			PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();

			// update your data from this container
			configurationObject = new FxSetConfigurationObject(pc);
		}
	}


	@Override
	public void destroy()
	{
		super.destroy();

		// detach from messages
		MessageDispatcher.getInstance().detachObserver(this);
	}

	/**
	 * Static, so only the first update of any instance in the process posts the default
	 * configuration.
	 */
	private static boolean firstTime = true;

	@Override
	protected void update()
	{
		if (firstTime)
		{
			String l_default = getInitConfigurationString("defaultconfiguration");
			// A missing defaultconfiguration entry leaves the menu untouched, but the flag is
			// still cleared.
			if (l_default != null)
				MessageDispatcher.getInstance().postMessage( new ForceDefaultConfigurationInMainWindowMenu(getConfigurationFilesType(), l_default) );

			firstTime = false;
		}
	}
}
