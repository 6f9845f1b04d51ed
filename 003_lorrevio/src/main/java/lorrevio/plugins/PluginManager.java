package lorrevio.plugins;

import lorrevio.model.Model;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.log.Log;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.MessageObserver;
import lorrevio.utils.messages.system.ShutdownApplication;
import lorrevio.utils.string.StringUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The Class PluginManager.
 */
public class PluginManager implements MessageObserver
{
	private static PluginManager 	mInstance 	= null;
	private ArrayList<Plugin> 				mPlugins 		= new ArrayList<Plugin>();
	private Model 							mModel	= new Model("PluginManager Model");
	
	/**
	 * Instantiates a new plugin manager.
	 */
	private PluginManager() {}
	
	public void initialize() 
	{
		// Registered before plugins load, so a ShutdownApplication sent while plugins initialize
		// still reaches this manager.
		MessageDispatcher.getInstance().attachObserver(this, ShutdownApplication.class);
		
		loadPlugins();
		
		// The first plugin after sorting receives START_STORY; with no plugins nothing starts.
		if(mPlugins.size() > 0) // Start
		{
			mPlugins.get(0).handleToken("START_STORY");
		}
			
		
	}

	
	/**
	 * Load plugins.
	 */
	private void loadPlugins() 
	{
		// Clears the list so a second load does not keep instances from the first pass.
		mPlugins.clear();
		
		loadPluginsFromDirectory(FileSystem.getPluginsSystemPath());
	}

	/**
	 * Load plugins from directory.
	 * @param path the path
	 */
	private void loadPluginsFromDirectory(String path) 
	{
		System.out.println("\n\n\n\n\n\n\n\n\n\n\n" + "loadPluginsFromDirectory: " + path);
		
		// Holds the plugin files of every subdirectory, gathered before any is loaded so that all
		// of them are sorted together.
		ArrayList<String> paths = new ArrayList<String>();
			
		// Get all plug-ins
		File[] directories = FileSystem.getSubDirectories(path);
			
		// Browse all plugins directories
		for(File d :  directories)
		{
			String absPath = d.getPath();
			
			System.out.println("\n\n\ngetPluginFiles from :" + absPath);
			
			// Get all class files in the plugin 
			File[] files = FileSystem.getPluginFiles(absPath);
				
			// Browse all files
			if(files != null)
			{
				// A subdirectory with no readable file list (null) adds nothing and is skipped.
				for(File f : files) 
				{
					paths.add(StringUtils.convertToStandardSlashs(f.getPath()));
				}
			}
		}
				
		loadPluginsSortAndInitialize(paths);
	}



	/**
	 * Unload plug-ins.
	 *
	 * @param plugins the plug-ins
	 */
	public void unloadPlugins(ArrayList<Plugin> plugins) 
	{
		// A null list is ignored; null entries in the list are skipped one by one.
		if(plugins == null)
			return;
		
		for(Plugin p : new ArrayList<Plugin>(plugins))
		{
			if(p != null)
			{
				p.destroy();
				mPlugins.remove(p);
			}
		}		
	}



	/**
	 * Load plugins sort and initialize.
	 * 
	 * @param pluginsAbsolutePath the plugins absolute path
	 * 
	 * @return ArrayList of loaded plugins
	 */
	public ArrayList<Plugin> loadPluginsSortAndInitialize(ArrayList<String> pluginsAbsolutePath) 
	{	
		Log.getGlobalLogger().log("** Loading plugins...");
		
		// Holds only the plugins created by this call, while mPlugins holds every plugin loaded so
		// far.
		ArrayList<Plugin> plugins = new ArrayList<Plugin>();
		
		// first of all load classes using reflexion

		// for each absolute path use reflection to load the plugin
		for(String fullpath : pluginsAbsolutePath)
		{
			// A failure on one path is printed and skipped, so the rest still load and the method
			// still returns the plugins that succeeded.
			try 
			{
				Log.getGlobalLogger().log("**** Begin loading procedure for plugin: " + fullpath);
				
				String packagePath = FileSystem.extractPackagePathForClass(fullpath);
				Class<?> cl = Class.forName(packagePath); // Load the class
				
				// Each plugin class needs a public constructor taking (Model, String); without it
				// NoSuchMethodException is caught and the plugin is skipped.
				Constructor constructor = cl.getConstructor(Model.class, String.class);
				
				// Create the plug-in
				Plugin plugin = (Plugin) constructor.newInstance(this.getModel(), StringUtils.extractDirectoryFromPath(fullpath));
				
				// Added to both lists before sorting, so the new plugin takes its sorted place
				// among the existing ones.
				mPlugins.add(plugin);
				plugins.add(plugin);	
				
				Log.getGlobalLogger().log("**** ... Plugin - type:" + plugin.getType() + " loaded");
			} 
			catch (ClassNotFoundException e) 
			{
				System.err.println("Can't find plugin: " + fullpath);
				e.printStackTrace();
			} 
			catch (InstantiationException e) 
			{
				System.err.println("Can't instanciate plugin: " + fullpath);
				e.printStackTrace();
			} 
			catch (IllegalAccessException e) 
			{
				System.err.println("Illegal access for plugin: " + fullpath);
				e.printStackTrace();
			} 
			catch (NoSuchMethodException e) 
			{
				System.err.println("No such method for plugin: " + fullpath);
				e.printStackTrace();
			}
			catch (InvocationTargetException e) 
			{
				System.err.println("InvocationTargetException for plugin: " + fullpath);
				e.printStackTrace();
			}
		}
		
		Log.getGlobalLogger().log("** Loading plugins OK");
		Log.getGlobalLogger().log("** Sorting plugins...");
		
		// Sort all plugins
		Collections.sort(mPlugins);
		
		Log.getGlobalLogger().log("** Sorting plugins OK");
		Log.getGlobalLogger().log("** Initialize plugins...");
		
		// Initialize the newly loaded plug-ins on the same thread
		for(Plugin p : mPlugins)
		{
			// Plugins loaded earlier are not initialized again; messages are still dispatched
			// after each entry so that each initialization sees the messages sent before it.
			if(p != null && plugins.contains(p))
				p.initialize();
			
			// Force immediate dispatching of all messages
			MessageDispatcher.getInstance().dispatchMessages();
		}

		Log.getGlobalLogger().log("** Initialize plugins OK");

		return plugins;
	}



	/**
	 * Destroy.
	 */
	public static void destroy() 
	{
		// Only drops the singleton reference; the next getInstance builds and initializes a new
		// manager.
		mInstance = null;
	}



	/**
	 * Gets the single instance of PluginManager.
	 * 
	 * @return single instance of PluginManager
	 */
	public static final PluginManager getInstance() 
	{	
		// Creating the instance runs initialize, which loads plugins from disk on the first call.
		if(mInstance == null)
		{
			mInstance = new PluginManager();
			mInstance.initialize();
		}
	
		return mInstance;
	}
	

	/**
	 * Gets the plugins count.
	 * 
	 * @return the plugins count
	 */
	public int getPluginsCount()
	{
		return mPlugins.size();
	}


	/**
	 * Gets the plugin at.
	 * 
	 * @param a the index of the plugin
	 * 
	 * @return the plugin at
	 */
	public Plugin getPluginAt(int a) 
	{
		return mPlugins.get(a);
	}

	/**
	 * Returns the plugin after element, going back to the first after the last one, so the chain
	 * is a ring. It returns null when element is not in the list. Matching is by identity.
	 */
	public ChainOfResponsibilityElement getNextInChainOfResponsibility(ChainOfResponsibilityElement element)
	{
		for(int a = 0; a < mPlugins.size(); a++)
		{
			if(mPlugins.get(a) == element)
			{
				if(a == mPlugins.size() - 1)
					return mPlugins.get(0);
				else
					return mPlugins.get(a+1);
			}
		}
		
		return null;
	}

	@Override
	public void onMessage(Message msg) 
	{
		if(msg instanceof ShutdownApplication)
		{
			// Holds the list lock while every plugin is destroyed and the singleton is cleared.
			synchronized(mPlugins)
			{
				for(Plugin p : mPlugins)
				{
					p.destroy();
				}
				
				PluginManager.destroy();
			}
		}
	}
	


	
	/**
	 * @param val the mInstance to set
	 */
	public static void setInstance(PluginManager val)
	{
		mInstance = val;
	}


	/**
	 * @return the mPlugins
	 */
	public ArrayList<Plugin> getPlugins()
	{
		// Returns the live list, not a copy; changes made through it change this manager's list.
		return mPlugins;
	}


	/**
	 * @param val the mPlugins to set
	 */
	public void setPlugins(ArrayList<Plugin> val)
	{
		mPlugins = val;
	}


	/**
	 * @return the mModel
	 */
	public Model getModel()
	{
		return mModel;
	}


	/**
	 * @param val the mModel to set
	 */
	public void setModel(Model val)
	{
		mModel = val;
	}
	
	
}
