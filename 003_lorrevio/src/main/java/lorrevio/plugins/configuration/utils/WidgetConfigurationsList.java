/*
 * Shows configuration names in a list widget and keeps a parallel collection of
 * ConfigurationDescription entries holding the Configuration clones and any pending new name.
 * Entries are loaded from the ConfigurationsManager on construction and are added only when their
 * name is unique. They are matched back to a shown row by comparing the row text with the
 * configuration's name or its new name. Export writes a zip holding a MAP entry that pairs each
 * key from fillListOfFiles with a file name, one numbered entry per file, and the configuration's
 * xml. Import reads such an archive back: it extracts the data files, rewrites each MAP key in the
 * xml to the extracted path, then registers the result.
 */
package lorrevio.plugins.configuration.utils;

import lorrevio.configurations.Configuration;
import lorrevio.configurations.ConfigurationsManager;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.utils.FileCreation;
import lorrevio.utils.Pair;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.string.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class WidgetConfigurationsList extends WidgetList
{
	/**
	 * Appended in add order even when a row is inserted at a position, so a row index and a
	 * position here can differ.
	 */
	private List<ConfigurationDescription> mConfigs =
		new LinkedList<ConfigurationDescription>();
	private String mType  = null;
	
	public WidgetConfigurationsList(String type, boolean verticalLayout, boolean singleSelection)
	{
		super(verticalLayout, singleSelection);
		// loadConfigurations runs before mType is assigned, so getType returns null during
		// loading; the add path it uses does not read the type.
		loadConfigurations(type);
		mType = type;
	}

	private void loadConfigurations(String type)
	{
		ConfigurationsManager cm = ConfigurationsManager.getInstance();
		Collection<String> configsNames = cm.getConfigurationsNames(type);
		
		for(String name : configsNames)
		{
			add(cm.getConfigurationClone(type, name));
		}
	}
	
	public void saveConfigurations()
	{
		for(ConfigurationDescription c : mConfigs)
		{
			// Every tracked entry is passed to forceSaving, including entries removed from the
			// view, since remove keeps them here with a null new name.
			c.forceSaving(getType());
		}
	}
	
	public void reset()
	{
		// Only the tracked entries are cleared; the shown names stay in the widget.
		mConfigs.clear();
	}
	
	private boolean onAdd(Object object)
	{
		if(object == null)
			return false;
		
		if(!(object instanceof Configuration))
			return false;
		
		Configuration config = (Configuration)object;
		// Names already present as an original or new name are refused, and the caller then skips
		// adding the row.
		if(configurationNameAlreadyExist(config.getName()))
			return false;
		
		mConfigs.add(new ConfigurationDescription(config));
		return true;
	}
	
	public boolean configurationNameAlreadyExist(String name)
	{
		for(ConfigurationDescription c : mConfigs)
		{
			// Null names are skipped; a match on either the original name or the pending new name
			// counts as taken, so a renamed entry blocks both names.
			if((c.getConfiguration().getName() != null
					&& c.getConfiguration().getName().equals(name))
					|| (c.getNewName() != null &&
					c.getNewName().equals(name)))
				return true;
		}
		return false;
	}
	
	public Configuration getConfigurationObject(int index)
	{
		String configName = (String)getValue(index);
		for(ConfigurationDescription c : mConfigs)
		{
			// A row's text can be the original name or, after a rename, the new name, so both are
			// compared.
			if(c.getConfiguration().getName().equals(configName) || configName.equals(c.getNewName()))
				return c.getConfiguration();
		}
		
		// Fallback when no entry matches: the same index into the tracked entries, or null past
		// their end.
		if(index < mConfigs.size())
			return mConfigs.get(index).getConfiguration();
		else
			return null;
	}
	
	public void renameConfigurationObject(int index, String newName)
	{
		String configName = (String)getValue(index);
		for(ConfigurationDescription c : mConfigs)
		{
			if(c.getConfiguration().getName().equals(configName) || configName.equals(c.getNewName()))
			{
				c.setNewName(newName);
				// Only the first matching entry is renamed, then the row text is updated to match.
				rename(index, newName);
				break;
			}
		}
	}
	
	public void add(Object object)
	{
		if(!onAdd(object))
			return;
		
		// The widget row holds only the configuration's name; the object itself lives in the
		// tracked entries.
		super.add(((Configuration)object).getName());
	}
	
	public void add(int index, Object object)
	{
		if(!onAdd(object))
			return;
		
		super.add(index, ((Configuration)object).getName());
	}
	
	public void remove(int index)
	{
		String configName = (String)getValue(index);
		for(ConfigurationDescription c : mConfigs)
		{
			if(c.getConfiguration().getName().equals(configName) || configName.equals(c.getNewName()))
			{
				// The entry stays tracked with its new name cleared, so the row goes away but the
				// name check still sees the original name.
				c.setNewName(null);
				super.remove(index);
				break;
			}
		}
	}

	public boolean exportConfiguration(int index, String directory, String extension)
	{
		String configName = (String)getValue(index);
		for(ConfigurationDescription c : mConfigs)
		{
			// Only an entry whose new name equals the row text is exported; with no such entry the
			// method returns false.
			if(configName.equals(c.getNewName()))
			{
				// Saved before its xml is read back from the manager's path further down.
				c.forceSaving(getType());
				String name = c.getNewName();
				String path = null;
				
				// Appends "0" until the path is free, e.g. "a.t.zip" taken gives "a0.t.zip". Only the
				// archive gets the "0"s: its xml entry keeps the configuration's name.
				do
				{
					path = directory + File.separatorChar + name + extension;
					name += "0";
				}
				while(new File(path).exists());
				
				ArrayList<Pair<String, String>> files = new ArrayList<Pair<String, String>>();
				c.getConfiguration().getPropertyContainer().fillListOfFiles(files);
				ZipOutputStream out = FileCreation.createZipFile(path);
				
				// The MAP lines go to a temporary file next to the archive, which is copied in as
				// the entry MAP and then deleted.
				String outputFileName = path + "temp";
				try
				{
					PrintWriter mappingFile = new PrintWriter(new FileWriter(outputFileName));
					for(Pair<String, String> pair : files)
					{
						// Two lines per file: the key, then the file name without its directory;
						// import reads them back in the same pairs.
						mappingFile.println(pair.getKey());
						mappingFile.println(StringUtils.extractFileNameFromPath(
								pair.getValue()));
					}
					
					mappingFile.close();
					FileInputStream in =new FileInputStream(outputFileName);
					if(in != null)
					{
						FileCreation.addEntryToZip(out, "MAP", in);
						in.close();
					}
					FileSystem.removeFile(outputFileName);
				}
				catch(FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
				
				// Entries are named 0, 1, 2 and so on, so entry n holds the file of the n-th MAP
				// pair.
				Integer count = 0;
				for(Pair<String, String> pair : files)
				{
					FileInputStream in = null;
					
					try
					{
						in = new FileInputStream(pair.getValue());
						if(in != null)
						{
							// The counter advances for every file, so indexes stay aligned with
							// the MAP lines even when a file is missing.
							FileCreation.addEntryToZip(out, count.toString(), in);
							in.close();
						}
					}
					catch(FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
					count++;
				}
				
				String configPath = ConfigurationsManager.getInstance().getPathForConfiguration(
						getType(), c.getNewName());
				FileInputStream in = null;
				
				try
				{
					in = new FileInputStream(configPath);
					if(in != null)
					{
						FileCreation.addEntryToZip(out, c.getNewName() + ".xml", in);
						in.close();
					}
				}
				catch(FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
				
				FileCreation.closeZipFile(out);
				// Returns true once the archive is closed, even if a caught exception skipped some
				// entries.
				return true;
			}
		}
		
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public boolean importConfiguration(String type, String path)
	{
		if(!new File(path).exists())
			return false;
		
		boolean done = false;
		
		try
		{
			ZipFile zip = new ZipFile(path);
			if(zip == null)
				return false;
			
			String pluginsPath = FileSystem.getPluginsPath();
			String pluginPath = FileSystem.findSubDirectory(pluginsPath, type);
			String configurationsPath = FileSystem.findSubDirectory(pluginPath, "configurations");
			// Data files go to a directory named after the archive's file name with ".data"
			// appended, inside the type's configurations directory.
			String configurationDataPath = configurationsPath + "/" + 
				StringUtils.extractFileNameFromPath(path) + ".data";
			FileSystem.createDirectory(configurationDataPath);
			ArrayList<Pair<String, String>> array = new ArrayList<Pair<String, String>>();
			Enumeration entries = zip.entries();
			
			while(entries.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry)entries.nextElement();
				
				// Entries are handled in the zip's stored order; export writes MAP first, then the
				// numbered files, then the xml, so the extracted paths are known when the xml is
				// rewritten.
				if(entry.getName().toLowerCase().endsWith(".xml"))
				{
					// keep only the file name so entries cannot escape the configurations directory
					String entryFileName = new File(entry.getName()).getName();
					String newXmlPath = configurationsPath + "/" + entryFileName;
					String inc = new String("_");
					
					// An existing file gets underscores prefixed, one more on each try: a.xml,
					// then _a.xml, then __a.xml.
					while(new File(newXmlPath).exists())
					{
						newXmlPath = configurationsPath + "/" + inc + entryFileName;
						inc = inc + "_";
					}
					
					PrintStream out = new PrintStream(new File(newXmlPath));
					BufferedReader in = new BufferedReader(new InputStreamReader(
							zip.getInputStream(entry)));
					String line;
					
					while((line = in.readLine()) != null)
					{
						for(Pair<String, String> pair : array)
						{
							// Each MAP key found in the line is replaced by the pair's value,
							// which the numbered entries already changed to the extracted file's
							// path.
							line = StringUtils.replace(line, pair.getKey(), pair.getValue());
						}
						out.println(line);
					}
					
					out.close();
					ConfigurationsManager.getInstance().registerANewConfiguration(type, newXmlPath);
					// The manager's names for the type are read again, and add skips those already
					// tracked, so only the newly registered configuration joins the list.
					loadConfigurations(type);
					done = true;
				}
				else if(entry.getName().toLowerCase().equals("map"))
				{
					BufferedReader in = new BufferedReader(new InputStreamReader(
							zip.getInputStream(entry)));
					String first;
					String second;
					
					// Lines are read in pairs; an odd trailing line is dropped.
					while(((first = in.readLine()) != null)
							&& ((second = in.readLine()) != null))
					{
						array.add(new Pair(first, second));
					}
					
					in.close();
				}
				else
				{
					// Any other entry name is decoded as a number that indexes its MAP pair; the
					// pair's value then changes from the stored file name to the extracted path.
					int entryId = Integer.decode(entry.getName());
					String filePath = configurationDataPath + "/" +
						new File(array.get(entryId).getValue()).getName();
					array.get(entryId).setValue(filePath);
					FileOutputStream out = new FileOutputStream(filePath);
					FileCreation.writeInToOut(zip.getInputStream(entry), out);
					out.close();
				}
			}
			
			zip.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		// True only when at least one xml entry was written and registered.
		return done;
	}
	
	public String getType()
	{
		return mType;
	}
	
	/**
	 * Returns the field itself, so changes made by the caller affect this list's tracked entries.
	 */
	public List<ConfigurationDescription> getConfigurationsList()
	{
		return mConfigs;
	}
}
