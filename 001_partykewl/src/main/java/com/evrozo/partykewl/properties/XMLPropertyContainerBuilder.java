package com.evrozo.partykewl.properties;

import java.util.ArrayList;
import java.util.Map.Entry;
import java.util.Set;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLPropertyContainerBuilder
{

	/**
	 * Populates PropertyContainer 'pc' with data from the child elements of Element 'root'
	 * 
	 * @param pc PropertyContainer to populate
	 * @param root Element whose children are parsed
	 */
	public static void load(PropertyContainer pc, Element root)
	{
		if (root == null)
		{
			return;
		}
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (!(child instanceof Element))
			{
				continue;
			}
			Element childElement = (Element) child;
			String key = childElement.getTagName();

			String value = null;
			// Empty elements are skipped entirely, so they produce no property.
			Node firstChildNode = childElement.getFirstChild();
			if (firstChildNode == null)
			{
				continue;
			}
			// Any element child, or more than one child node such as text mixed with comments or
			// whitespace, makes this a nested container.
			if (firstChildNode instanceof Element || firstChildNode.getNextSibling() != null)
			{
				PropertyContainer npc = new PropertyContainer(key);
				load(npc, childElement);
				pc.addPropertyContainer(npc);
			}
			else
			{
				if (firstChildNode instanceof Text)
				{
					Text textNode = (Text) firstChildNode;
					value = textNode.getData();
					// Repeated tags become a collection rather than overwriting, because overwrite
					// is false.
					pc.addSimpleProperty(key, value, false);
				}
				else if (!(firstChildNode instanceof Comment))
				{
					// A single comment is skipped like an empty element; any other single non-text
					// child, such as a processing instruction, is rejected.
					throw new RuntimeException();
				}
			}
		}
	}

	/**
	 * Saves 'pc' into document 'doc'. 'doc' must be initialized prior to call to save()
	 * 
	 * @param pc PropertyContainer to save
	 * @param doc Document where PropertyContainer is to be saved
	 */

	public static Element save(PropertyContainer pc, Document doc)
	{
		if (doc == null)
		{
			return null;
		}
		// Throws when the name is null or is not a valid XML element name.
		Element root = doc.createElement(pc.getName());
		{
			Set<Entry<String, Object>> set = pc.getSimpleProperties().entrySet();
			for (Entry<String, Object> e : set)
			{
				root.appendChild(createElement(doc, e.getKey(), e.getValue() != null ? e.getValue().toString() : ""));
			}
		}

		{
			Set<Entry<String, ArrayList<Object>>> set = pc.getCollectionProperties().entrySet();
			for (Entry<String, ArrayList<Object>> e : set)
			{
				String key = e.getKey();
				for (Object o : e.getValue())
				{
					// Collection elements are stringified like simple properties; null becomes empty.
					root.appendChild(createElement(doc, key, o != null ? o.toString() : null));
				}
			}
		}

		{
			Set<Entry<String, ArrayList<PropertyContainer>>> set = pc.getPropertyContainers().entrySet();
			for (Entry<String, ArrayList<PropertyContainer>> e : set)
			{
				String key = e.getKey();
				for (PropertyContainer npc : e.getValue())
				{
					// Children are written under their own names; the grouping key is not used.
					root.appendChild(save(npc, doc));
				}
			}
		}

		return root;
	}

	private static Element createElement(Document doc, String elementName, String elementValue)
	{
		Element e = doc.createElement(elementName);
		if (elementValue == null)
		{
			elementValue = "";
		}
		Text eText = doc.createTextNode(elementValue);
		e.appendChild(eText);

		return e;
	}
}
