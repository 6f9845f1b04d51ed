package com.evrozo.partykewl.configurations;

import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.properties.XMLPropertyContainerBuilder;
import com.evrozo.partykewl.utils.FileUtilities;
import com.evrozo.partykewl.utils.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads a particle system configuration (.partykewl.xml) whose root element name becomes the root
 * PropertyContainer name.
 */
public class XMLConfigurationBuilder
{
	private String mPath;
	/**
	 * The last configuration that loaded successfully; a failed load keeps the previous one.
	 */
	private Configuration mConfiguration;

	public XMLConfigurationBuilder(String path)
	{
		mPath = path;
	}

	/**
	 * The file is looked up by FileUtilities.findFile (class path, then file system); returns
	 * false and logs when it is missing or can't be parsed, leaving the current configuration
	 * unchanged.
	 */
	public boolean loadConfiguration()
	{
		InputStream in = FileUtilities.findFile(mPath);
		// A missing file returns false here, before the try, so the finally block never sees a
		// null stream.
		if (in == null)
			return false;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities while parsing
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// The features are set on the factory before newDocumentBuilder, which is the only
			// point at which the builder takes them.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(in);
			Element root = doc.getDocumentElement();

			// The root tag name becomes the container name, and the child elements are loaded into
			// that container.
			PropertyContainer pc = new PropertyContainer(root.getTagName());
			XMLPropertyContainerBuilder.load(pc, root);

			Configuration configuration = new Configuration();
			configuration.setPropertyContainer(pc);
			// The configuration is assigned only after the whole build succeeds.
			mConfiguration = configuration;
			return true;
		}
		catch (ParserConfigurationException e)
		{
			Log.getLogger().warning("XMLConfigurationBuilder.loadConfiguration: ParserConfigurationException " + mPath);
		}
		catch (SAXException e)
		{
			Log.getLogger().warning("XMLConfigurationBuilder.loadConfiguration: SAXException " + mPath);
		}
		catch (IOException e)
		{
			Log.getLogger().warning("XMLConfigurationBuilder.loadConfiguration: IOException " + mPath);
		}
		finally
		{
			try
			{
				// The stream is closed on every path once it is open. A failed close is ignored
				// because the result has already been decided.
				in.close();
			}
			catch (IOException e)
			{
			}
		}
		return false;
	}

	/**
	 * Null until a configuration has been loaded.
	 */
	public Configuration getConfigurationClone()
	{
		// Each call gives a new deep copy, so a caller may rename its contents without touching
		// the loaded configuration.
		return mConfiguration == null ? null : mConfiguration.clone();
	}
}
