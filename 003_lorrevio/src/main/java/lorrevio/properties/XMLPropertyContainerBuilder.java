package lorrevio.properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLPropertyContainerBuilder {

	/**
	 * An element whose first child is an element, or that has more than one child node, becomes a
	 * child container. Elements holding a single text node become strings, with repeated tags
	 * collected. Empty elements, and those holding only a comment, are dropped.
	 */
	public static void load(PropertyContainer pc,Element root) {
		
		if(root == null)
			return;
	
		NodeList nl = root.getChildNodes();
		for(int i=0;i<nl.getLength();i++) {
			
			Node n = nl.item(i);						

			if(n instanceof Element) {				
				
				Element e = (Element) n;
				String key = e.getTagName();
				String value = null;
				
				Node valueNode = e.getFirstChild();
				if(valueNode != null) {
					if(valueNode instanceof Element || valueNode.getNextSibling() != null) {
						
						PropertyContainer npc = new PropertyContainer(key);
						load(npc,e);
						pc.addPropertyContainer(npc);

					} else if(valueNode instanceof Text) {
						value = ((Text) valueNode).getData();				
						pc.addSimpleProperty(key,value,false);
					} else if(!(valueNode instanceof Comment)) {
						// A lone comment is skipped like an empty element; any other lone child
						// that is neither element nor text, such as a processing instruction,
						// aborts loading.
						throw new RuntimeException();
					}
				}
				
			}						
		}
	}

	/**
	 * Every value is written through toString, so types other than String are lost on reload and
	 * come back as strings.
	 */
	public static Element save(PropertyContainer pc,Document doc) {
	
		if(doc == null)
			return null;

		Element root = doc.createElement(pc.getName());

		{
			Set<Entry<String,Object>> set = pc.getSimpleProperties().entrySet();
			Iterator<Entry<String,Object>> i = set.iterator();
			while(i.hasNext()) {

				Entry<String,Object> e = i.next();

				root.appendChild(createElement(doc,e.getKey(),e.getValue() != null ? e.getValue().toString() : ""));
			}
		}

		{
			Set<Entry<String,ArrayList<Object> >> set = pc.getCollectionProperties().entrySet();
			Iterator<Entry<String,ArrayList<Object> >> i = set.iterator();
			while(i.hasNext()) {

				Entry<String,ArrayList<Object> > e = i.next();

				String key = e.getKey();
				for(Object o:e.getValue())
					root.appendChild(createElement(doc,key,o != null ? o.toString() : ""));
			}
		}

		{
			Set<Entry<String,ArrayList<PropertyContainer> >> set = pc.getPropertyContainers().entrySet();
			Iterator<Entry<String,ArrayList<PropertyContainer> >> i = set.iterator();
			while(i.hasNext()) {

				Entry<String,ArrayList<PropertyContainer> > e = i.next();

				String key = e.getKey();
				for(PropertyContainer npc:e.getValue())
					root.appendChild(XMLPropertyContainerBuilder.save(npc,doc));
			}
		}

		return root;
	}

	private static Element createElement(Document doc,String elementName,String elementValue) {

		Element e = doc.createElement(elementName);
		if(elementValue == null)
			elementValue = "";
		Text eText = doc.createTextNode(elementValue);
		e.appendChild(eText);

		return e;
	}


}
