/*
 * Loads and saves a configuration as an XML file whose path is held by the base builder. Loading
 * reads that path from the classpath or the file system and parses it into a DOM tree.
 * XMLPropertyContainerBuilder.load then fills a PropertyContainer named after the root tag, and a
 * new Configuration named after the file is stored. Saving runs the other way:
 * XMLPropertyContainerBuilder.save turns the stored container into the document root, and a
 * default Transformer writes that tree back to the same path. Both methods return a boolean and
 * log the failures they catch instead of throwing.
 */
package lorrevio.configurations;

import lorrevio.properties.PropertyContainer;
import lorrevio.properties.XMLPropertyContainerBuilder;
import lorrevio.utils.log.Log;
import lorrevio.utils.string.StringUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class XMLConfigurationBuilder extends ConfigurationBuilder
{    
    public XMLConfigurationBuilder(String path)
    {
        super(path);
    }
    
    public XMLConfigurationBuilder(String path, Configuration configuration)
    {
        super(path, configuration);
    }
    
    /**
     * Only builds a path string: the directory part of the current path, then newFileName, then
     * ".xml". No separator is added between them, and neither the file on disk nor getPath() is
     * changed.
     */
    public String renameFile(String newFileName)
    {
    	StringBuilder sb = new StringBuilder();
    	
    	sb.append(StringUtils.extractDirectoryFromPath(getPath()));
    	sb.append(newFileName);
    	sb.append(".xml");
    	
        return sb.toString();
    }

    public boolean loadConfiguration() 
    {        
        InputStream in = null;
        try {           
            // The classpath name starts at the first "lorrevio" in the path, so
            // "/x/lorrevio/c.xml" becomes "lorrevio/c.xml"; a path without "lorrevio" skips the
            // classpath and goes straight to the file system.
            int lorrevioIndex = getPath().indexOf("lorrevio");
            if(lorrevioIndex >= 0)
            {
                String cPath = getPath().substring(lorrevioIndex);
                System.out.println("Use getClass().getClassLoader().getResourceAsStream for: " + cPath);
                in = getClass().getClassLoader().getResourceAsStream(cPath);
            }
        	// Reached both when the path has no "lorrevio" and when the classpath lookup found
        	// nothing; a missing file then throws FileNotFoundException, which makes the method
        	// return false.
        	if(in == null)
            	in = new FileInputStream(getPath());
        	
        	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        	// Do not resolve external entities while parsing
        	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	// If the parser does not support either feature, setFeature throws
        	// ParserConfigurationException and loading returns false.
        	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(in);
            Element root = doc.getDocumentElement();
            
            // The container takes the root element's tag name, so a root <settings> gives a
            // container named "settings"; load then fills it from the root's content.
            PropertyContainer pc = new PropertyContainer(root.getTagName());
            
            XMLPropertyContainerBuilder.load(pc, root);
            
            Configuration configuration = new Configuration();
            // The configuration's name comes from the path, not from the XML; the root tag only
            // names the container.
            configuration.setName(StringUtils.extractFileNameWithoutSimpleExtFromPath(getPath()));
            configuration.setPropertyContainer(pc);
            // Replaced only after a full successful parse, so on any caught failure the builder
            // keeps its previous configuration.
            setConfiguration(configuration);
            in.close();
            return true;
        } 
        catch(FileNotFoundException e)
        {
            Log.getGlobalLogger().log("XmlConfigurationBuilder.loadConfiguration: FileNotFoundException " + getPath());
        }
        catch(ParserConfigurationException e)
        {
            Log.getGlobalLogger().log("XmlConfigurationBuilder.loadConfiguration: ParserConfigurationException " + getPath());
        }
        catch(SAXException e)
        {
            Log.getGlobalLogger().log("XmlConfigurationBuilder.loadConfiguration: SAXException " + getPath());
        }
        catch(IOException e)
        {
            Log.getGlobalLogger().log("XmlConfigurationBuilder.loadConfiguration: IOException " + getPath());
        }
        
        // Reached after any logged failure; runtime exceptions from parsing or loading are not
        // caught and propagate to the caller.
        return false;
    }

    public boolean saveConfiguration()
    {
        Configuration configuration = getConfiguration();
        // Without a configuration nothing is opened or written.
        if(configuration == null)
            return false;

        FileOutputStream out = null;
        
        try
        {
            // Opening the stream creates or truncates the file at once, before any XML is built or
            // written.
            out = new FileOutputStream(getPath());
        
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder(); 
            Document doc = builder.newDocument();    
            PropertyContainer pc = configuration.getPropertyContainer();
        
            // The element returned by save becomes the single document root.
            doc.appendChild(XMLPropertyContainerBuilder.save(pc, doc));

            try
            {
                TransformerFactory tFactory = TransformerFactory.newInstance();
                // A transformer made without a stylesheet copies the DOM tree unchanged into the
                // output stream.
                Transformer transformer = tFactory.newTransformer();
                DOMSource source = new DOMSource(doc);
                StreamResult result = new StreamResult(out);
                transformer.transform(source, result);
                out.close();
                return true;
            }
            catch(TransformerConfigurationException e)
            {
                Log.getGlobalLogger().log("XmlConfigurationBuilder.saveConfiguration: FileNotFoundException " + getPath());
            }
            catch(TransformerFactoryConfigurationError e)
            {
                Log.getGlobalLogger().log("XmlConfigurationBuilder.saveConfiguration: TransformerFactoryConfigurationError " + getPath());
            }
            catch(TransformerException e)
            {
                Log.getGlobalLogger().log("XmlConfigurationBuilder.saveConfiguration: TransformerException " + getPath());
            }        
        }
        catch(FileNotFoundException e)
        {
            Log.getGlobalLogger().log("XmlConfigurationBuilder.saveConfiguration: FileNotFoundException " + getPath());
        }
        catch (IOException e)
        {
            Log.getGlobalLogger().log("XmlConfigurationBuilder.saveConfiguration: IOException " + getPath());
        }
        catch (ParserConfigurationException e)
        {
            Log.getGlobalLogger().log("XmlConfigurationBuilder.saveConfiguration: ParserConfigurationException " + getPath());
        }
        return false;
    }    
}
