/*
 * A named tree node that holds values under string keys in three maps: single values, ordered
 * value lists, and lists of child containers grouped by each child's name. addSimpleProperty moves
 * a key from the single-value map to the list map when a second value arrives without overwrite,
 * and getCollection does the same move on read, so a key normally lives in only one of the first
 * two maps. getSubPropertyContainers, visitLeafs and translateProperties walk the child lists
 * depth-first. Most methods lock the instance, but the three map getters return the live maps, so
 * edits made through them bypass that lock.
 */
package com.evrozo.partykewl.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * PropertyContainer is a structure to hold hierarchy of Strings, Integers and PropertyContainers.
 * Elements such as Strings, Integers and PropertyContainer are accessed by unique keys (String name).
 * Once attempt is made to add a follow on element with the same key, that element is stored in a
 * collection attached to the original element.
 */

public class PropertyContainer implements Cloneable
{
	/**
	 * Only the three maps are compared and the name is ignored, so two containers with different
	 * names but equal content are equal.
	 */
	@Override
	public synchronized boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null)
			return false;

		// The exact class check means a subclass instance never equals a base-class instance.
		if (getClass() != o.getClass())
			return false;

		PropertyContainer pc = (PropertyContainer) o;

		// Child lists compare element by element through ArrayList.equals, which recurses into
		// this method and depends on order, so the same children added in another order are
		// unequal.
		return simpleProperties.equals(pc.simpleProperties) && collectionProperties.equals(pc.collectionProperties) && propertyContainers.equals(pc.propertyContainers);
	}

	/**
	 * Returns the live map rather than a copy; translateProperties edits entries through it in
	 * place.
	 */
	public HashMap<String, Object> getSimpleProperties()
	{
		return simpleProperties;
	}

	public HashMap<String, ArrayList<Object>> getCollectionProperties()
	{
		return collectionProperties;
	}

	public HashMap<String, ArrayList<PropertyContainer>> getPropertyContainers()
	{
		return propertyContainers;
	}

	/**
	 * Keys that currently hold exactly one value.
	 */
	private HashMap<String, Object>							simpleProperties		= new HashMap<String, Object>();
	/**
	 * Keys that hold several values in insertion order; each list is created on its first add.
	 */
	private HashMap<String, ArrayList<Object>>				collectionProperties	= new HashMap<String, ArrayList<Object>>();
	/**
	 * Children are filed under their name at the time they are added, so renaming a child later
	 * does not move it to another key.
	 */
	private HashMap<String, ArrayList<PropertyContainer>>	propertyContainers		= new HashMap<String, ArrayList<PropertyContainer>>();

	/**
	 * The name becomes the key under which a parent files this container in addPropertyContainer.
	 */
	public PropertyContainer(String name)
	{
		this.name = name;
	}

	/**
	 * Adds simple property. Propagates property into Collection if property already exists
	 * or overwrites previous value if overwrite is set to true.
	 * 
	 * @param key element name
	 * @param value element value
	 * @param overwrite overwrite if necessary and if overwrite is set to true
	 */
	public synchronized void addSimpleProperty(String key, Object value, boolean overwrite)
	{
		// Once a key holds a list, every further add appends to it, whatever overwrite says.
		if (collectionProperties.containsKey(key))
			addCollectionProperty(key, value);
		else
		{
			// Example: add("a","1",false) stores a=1; a second add("a","2",false) moves 1 into a
			// list, drops the single entry and appends 2, giving a=[1,2]. With overwrite true the
			// second call just replaces 1 with 2.
			if (!overwrite && simpleProperties.containsKey(key))
			{
				addCollectionProperty(key, simpleProperties.get(key));
				// Without this removal the key would sit in both maps, and getObject would still
				// return the old single value.
				removeSimpleProperty(key);
				addCollectionProperty(key, value);
			}
			else
				simpleProperties.put(key, value);
		}
	}

	/**
	 * Adds collection elements of same type
	 * 
	 * @param key key name
	 * @param value element
	 */
	public synchronized void addCollectionProperty(String key, Object value)
	{
		// The list is created lazily on the first value; null values are stored like any other.
		ArrayList<Object> array = collectionProperties.get(key);
		if (array == null)
		{
			array = new ArrayList<Object>();
			collectionProperties.put(key, array);
		}
		array.add(value);
	}

	/**
	 * Swaps the element at index with its predecessor, for example [a,b,c] at index 2 becomes
	 * [a,c,b]. Index 0, an index past the end and a missing key all leave things unchanged.
	 */
	public synchronized void moveUpCollectionProperty(String key, int index)
	{
		ArrayList<Object> array = collectionProperties.get(key);
		if (array == null)
			return;
		if (index > 0 && array.size() > 0 && array.size() > index)
		{
			Object o = array.get(index);
			// Removing and then inserting at index-1 pushes the predecessor up one place, which
			// completes the swap.
			array.remove(index);
			array.add(index - 1, o);
		}
	}

	/**
	 * Swaps the element at index with its successor, for example [a,b,c] at index 0 becomes
	 * [b,a,c]. The last index, negative indexes and a missing key are ignored.
	 */
	public synchronized void moveDownCollectionProperty(String key, int index)
	{
		ArrayList<Object> array = collectionProperties.get(key);
		if (array == null)
			return;
		if (index < array.size() - 1 && index >= 0)
		{
			Object o = array.get(index);
			array.remove(index);
			array.add(index + 1, o);
		}
	}

	/**
	 * Adds collection elements that are of type PropertyContainer
	 * 
	 * @param c property container to set
	 */
	public synchronized void addPropertyContainer(PropertyContainer c)
	{
		// Containers with the same name build up in one list in the order they were added.
		ArrayList<PropertyContainer> array = propertyContainers.get(c.getName());
		if (array == null)
		{
			array = new ArrayList<PropertyContainer>();
			propertyContainers.put(c.getName(), array);
		}
		array.add(c);
	}

	public synchronized void removeSimpleProperty(String key)
	{
		simpleProperties.remove(key);
	}

	public synchronized void removeCollectionProperty(String key)
	{
		collectionProperties.remove(key);
	}

	/**
	 * The key must already hold a list; ArrayList.remove(Object) drops only the first equal
	 * element, and a list emptied this way stays in the map.
	 */
	public synchronized void removeCollectionPropertyElement(String key, Object object)
	{
		ArrayList<Object> array = collectionProperties.get(key);
		array.remove(object);
	}

	/**
	 * The name must already hold a list; only the first element equal to object is removed.
	 */
	public synchronized void removePropertyContainer(String name, Object object)
	{
		ArrayList<PropertyContainer> array = propertyContainers.get(name);
		array.remove(object);
	}

	/**
	 * The key stays mapped to an empty list, so getPropertyContainers(name) afterwards returns an
	 * empty list instead of null.
	 */
	public synchronized void removeAllPropertyContainersOfType(String name)
	{
		ArrayList<PropertyContainer> array = propertyContainers.get(name);
		if (array != null)
			array.clear();
	}

	/**
	 * Only direct children filed under name are checked, not deeper descendants. A child matches
	 * when its single value under key equals value, so a key that was moved into that child's
	 * collection map never matches.
	 */
	public synchronized ArrayList<PropertyContainer> getPropertyContainersContainingProperty(String name, String key, Object value)
	{
		ArrayList<PropertyContainer> result = new ArrayList<PropertyContainer>();
		Set<Entry<String, ArrayList<PropertyContainer>>> set = propertyContainers.entrySet();
		Iterator<Entry<String, ArrayList<PropertyContainer>>> i = set.iterator();
		while (i.hasNext())
		{
			Map.Entry<String, ArrayList<PropertyContainer>> e = i.next();
			if (e.getKey().equals(name))
			{
				Iterator<PropertyContainer> j = e.getValue().iterator();
				while (j.hasNext())
				{
					PropertyContainer pc = j.next();
					Object o = pc.getObject(key);
					if (o != null && o.equals(value))
						result.add(pc);
				}
			}
		}
		return result;
	}

	/**
	 * Filters the full recursive descendant list, so children with this name at any depth are
	 * returned in depth-first pre-order.
	 */
	public synchronized LinkedList<PropertyContainer> getSubPropertyContainers(String name)
	{
		LinkedList<PropertyContainer> l_array = getSubPropertyContainers();
		Iterator<PropertyContainer> it = l_array.iterator();
		while (it.hasNext())
		{
			PropertyContainer l_pc = it.next();
			if (!l_pc.getName().equals(name))
				it.remove();
		}
		return l_array;
	}

	/**
	 * Each call builds a new list, so callers can remove items from it without changing the tree.
	 */
	public synchronized LinkedList<PropertyContainer> getSubPropertyContainers()
	{
		LinkedList<PropertyContainer> l_array = new LinkedList<PropertyContainer>();
		listSubPropertyContainers(this, l_array);
		return l_array;
	}

	/**
	 * Pre-order: each child is added before its own descendants. The order between name groups
	 * follows HashMap iteration, and recursion depth equals tree depth.
	 */
	private synchronized void listSubPropertyContainers(PropertyContainer p_pc, Collection<PropertyContainer> p_array)
	{
		if (p_pc == null || p_array == null)
			return;
		Set<Entry<String, ArrayList<PropertyContainer>>> set = p_pc.getPropertyContainers().entrySet();
		Iterator<Entry<String, ArrayList<PropertyContainer>>> i = set.iterator();
		while (i.hasNext())
		{
			Map.Entry<String, ArrayList<PropertyContainer>> e = i.next();
			ArrayList<PropertyContainer> l_pcs = e.getValue();
			if (l_pcs != null)
			{
				int count = l_pcs.size();
				for (int c = 0; c < count; c++)
				{
					PropertyContainer l_pc = l_pcs.get(c);
					if (l_pc != null)
					{
						p_array.add(l_pc);
						listSubPropertyContainers(l_pc, p_array);
					}
				}
			}
		}
	}

	/**
	 * Reads only direct children named p_pcName and joins their lists under p_vName. For example,
	 * one child with v=[a] and another with single value v=b give [a,b]. getCollection moves the
	 * second child's single value into a list as a side effect.
	 */
	public synchronized ArrayList<Object> getArrayListOfObjectsFromSubPropertyContainers(String p_pcName, String p_vName)
	{
		ArrayList<Object> l_result = new ArrayList<Object>();
		ArrayList<PropertyContainer> l_list = getPropertyContainers(p_pcName);
		if (l_list != null)
		{
			int count = l_list.size();
			for (int c = 0; c < count; c++)
			{
				PropertyContainer l_pc = l_list.get(c);
				ArrayList<Object> l_collection = l_pc.getCollection(p_vName);
				if (l_collection != null)
					l_result.addAll(l_collection);
			}
		}
		return l_result;
	}

	/**
	 * Each element is cast to String, so any non-String element throws ClassCastException.
	 */
	public synchronized ArrayList<String> getArrayListOfStringsFromSubPropertyContainer(String p_pcName, String p_vName)
	{
		ArrayList<String> l_result = new ArrayList<String>();
		ArrayList<Object> l_list = getArrayListOfObjectsFromSubPropertyContainers(p_pcName, p_vName);
		int count = l_list.size();
		for (int c = 0; c < count; c++)
			l_result.add((String) l_list.get(c));
		return l_result;
	}

	/**
	 * Builds the shape that getArrayListOfObjectsFromSubPropertyContainers reads back: one new
	 * child holding the values as a list under p_vName. A null collection still adds an empty
	 * child.
	 */
	public void addPropertyContainerWithCollection(String p_pcName, String p_vName, ArrayList p_collection)
	{
		PropertyContainer l_pc = new PropertyContainer(p_pcName);
		if (p_collection != null)
		{
			int count = p_collection.size();
			for (int p = 0; p < count; p++)
				l_pc.addCollectionProperty(p_vName, p_collection.get(p));
		}
		addPropertyContainer(l_pc);
	}

	/**
	 * Retrieves String element from 'simpleProperties'
	 * 
	 * @param key name of the String element that needs to be retreived
	 * @return String element with matching key, null otherwise
	 */
	public synchronized String getString(String key)
	{
		return (String) simpleProperties.get(key);
	}

	/**
	 * Retrieves int element from 'simpleProperties'
	 * 
	 * @param key name of the int element that needs to be retreived
	 * @return int element with matching key
	 */

	public synchronized int getInt(String key)
	{
		// Unboxing means a missing key throws NullPointerException, unlike getFloat, which returns
		// 0; a non-Integer value throws ClassCastException.
		return (Integer) simpleProperties.get(key);
	}

	/**
	 * Retrieves float element from 'simpleProperties'
	 * 
	 * @param key name of the float element that needs to be retreived
	 * @return float element with matching key, 0 otherwise
	 */

	public synchronized float getFloat(String key)
	{
		// A missing key gives 0; a value stored as another type, such as Integer, throws
		// ClassCastException.
		Object o = simpleProperties.get(key);
		if (o != null)
			return (Float) o;
		return 0;
	}

	/**
	 * Retrieves Object from 'simpleProperties'
	 * 
	 * @param key name of the Object that needs to be retrieved
	 * @return Object element with matching key, null otherwise
	 */
	public synchronized Object getObject(String key)
	{
		return simpleProperties.get(key);
	}

	/**
	 * Retrieves ArrayList of objects of the same type from 'collectionProperties'
	 * 
	 * @param key name of the collection that needs to be retrieved
	 * @return ArrayList of object element with matching key, null otherwise
	 */
	public synchronized ArrayList<Object> getCollection(String key)
	{
		// A key held as a single value is first moved into a one-element list, so reading changes
		// where the key lives. For example, with a="x", getCollection("a") returns [x] and
		// getObject("a") then returns null. A key found in neither map returns null.
		ArrayList<Object> collection = (ArrayList<Object>) collectionProperties.get(key);
		if (collection == null)
		{
			Object o = getObject(key);
			if (o != null)
			{
				addCollectionProperty(key, o);
				removeSimpleProperty(key);
				return getCollection(key);
			}
		}
		return collection;
	}

	/**
	 * Retrieves ArrayList of PropertyContainer objects from 'propertyContainers'
	 * 
	 * @param key name collection of PropertyContainer objects that needs to be retrieved
	 * @return ArrayList of PropertyContainer element with matching key, null otherwise
	 */

	public synchronized ArrayList<PropertyContainer> getPropertyContainers(String key)
	{
		return propertyContainers.get(key);
	}

	/**
	 * Makes a copy of PropertyContainer along with all the children properties
	 * 
	 * @return structural copy of current PropertyContainer with all children properties
	 */
	public synchronized PropertyContainer clone()
	{
		PropertyContainer cloned = null;
		try
		{
			// super.clone copies fields shallowly, so each map is replaced below to keep the copy
			// from sharing any map or list with this object.
			cloned = (PropertyContainer) super.clone();
			// A null name makes this line throw NullPointerException.
			cloned.name = new String(name);

			cloned.simpleProperties = new HashMap<String, Object>();
			Set<Entry<String, Object>> set = simpleProperties.entrySet();
			Iterator<Entry<String, Object>> i = set.iterator();
			while (i.hasNext())
			{
				Map.Entry<String, Object> e = i.next();
				// Only the map is new; the values themselves are shared with the original.
				cloned.simpleProperties.put(e.getKey(), e.getValue());
			}

			cloned.collectionProperties = new HashMap<String, ArrayList<Object>>();
			Set<Entry<String, ArrayList<Object>>> collectionSet = collectionProperties.entrySet();
			Iterator<Entry<String, ArrayList<Object>>> ci = collectionSet.iterator();
			while (ci.hasNext())
			{
				Map.Entry<String, ArrayList<Object>> e = ci.next();
				ArrayList<Object> array = new ArrayList<Object>();
				if (e.getValue() != null)
				{
					Iterator<Object> j = e.getValue().iterator();
					while (j.hasNext())
						array.add(j.next());
				}
				cloned.collectionProperties.put(e.getKey(), array);
			}

			cloned.propertyContainers = new HashMap<String, ArrayList<PropertyContainer>>();
			Set<Entry<String, ArrayList<PropertyContainer>>> pcSet = propertyContainers.entrySet();
			Iterator<Entry<String, ArrayList<PropertyContainer>>> pi = pcSet.iterator();
			while (pi.hasNext())
			{
				Map.Entry<String, ArrayList<PropertyContainer>> e = pi.next();
				ArrayList<PropertyContainer> array = new ArrayList<PropertyContainer>();
				if (e.getValue() != null)
				{
					Iterator<PropertyContainer> j = e.getValue().iterator();
					while (j.hasNext())
					{
						PropertyContainer pc = j.next();
						// Children are copied recursively, so editing a copied child never reaches
						// the original tree.
						array.add(pc.clone());
					}
				}
				cloned.propertyContainers.put(e.getKey(), array);
			}
		}
		catch (CloneNotSupportedException e)
		{

		}
		// Because the class implements Cloneable, super.clone does not throw here and cloned is
		// set.
		return cloned;
	}

	/**
	 * The label is looked up in this order: the "name" value of the first child named "component",
	 * then this container's own "name", then "NAME", and finally the full debug dump.
	 */
	public synchronized String toString()
	{
		ArrayList<PropertyContainer> l_array = getPropertyContainers("component");
		if (l_array != null && l_array.size() > 0)
			return l_array.get(0).getString("name");

		String string = getString("name");
		if (string == null)
		{
			string = getString("NAME");
			if (string == null)
				string = toStringDebug();
		}

		return string;
	}

	public synchronized String toStringDebug()
	{
		return "PropertyContainer: " + name + "\nSimple Properties:" + simpleProperties.toString() + "\nCollection Properties:" + collectionProperties.toString() + "\nProperty Containers: " + propertyContainers.toString();
	}

	///////////////////////////////////////////////////////////////////
	/// accessors
	///////////////////////////////////////////////////////////////////
	private String name = null;

	public synchronized String getName()
	{
		return name;
	}

	public synchronized void setName(String val)
	{
		this.name = val;
	}

	public synchronized void setSimpleProperties(HashMap<String, Object> val)
	{
		this.simpleProperties = val;
	}

	/**
	 * Visits single values first, then each list element under its key, then recurses into every
	 * child; keys within each map come in HashMap order. The visitor must not change this
	 * container's maps during the visit, because the loops iterate over live key sets.
	 */
	public synchronized void visitLeafs(PropertyContainerLeafVisitor p_visitor)
	{
		if (simpleProperties != null)
		{
			Iterator<String> i = simpleProperties.keySet().iterator();
			while (i.hasNext())
			{
				String key = i.next();
				Object o = simpleProperties.get(key);
				p_visitor.visit(key, o);
			}
		}

		if (collectionProperties != null)
		{
			Iterator<String> i = collectionProperties.keySet().iterator();
			while (i.hasNext())
			{
				String key = i.next();
				ArrayList<Object> container = collectionProperties.get(key);
				if (container != null)
				{
					for (int c = 0; c < container.size(); c++)
					{
						Object o = container.get(c);
						p_visitor.visit(key, o);
					}
				}
			}
		}

		if (propertyContainers != null)
		{
			Iterator<String> i = propertyContainers.keySet().iterator();
			while (i.hasNext())
			{
				String key = i.next();
				ArrayList<PropertyContainer> container = propertyContainers.get(key);
				Iterator<PropertyContainer> pc_i = container.iterator();
				while (pc_i.hasNext())
				{
					PropertyContainer pc = pc_i.next();
					if (pc != null)
						pc.visitLeafs(p_visitor);
				}
			}
		}
	}

	public void translateProperties(Pattern p_pattern, Map<String, String> p_translationList)
	{
		if (p_pattern == null || p_translationList == null)
			return;
		// getSubPropertyContainers returns every descendant, and each of them repeats this walk
		// over its own subtree, so a node two levels down is processed by both its parent's call
		// and its grandparent's call.
		LinkedList<PropertyContainer> l_list = getSubPropertyContainers();
		Iterator<PropertyContainer> l_it = l_list.iterator();
		while (l_it.hasNext())
		{
			PropertyContainer l_pc = l_it.next();
			if (l_pc != null)
				l_pc.translateProperties(p_pattern, p_translationList);
		}

		HashMap<String, ArrayList<Object>> l_map = getCollectionProperties();
		Set<Entry<String, ArrayList<Object>>> set = l_map.entrySet();
		Iterator<Entry<String, ArrayList<Object>>> i = set.iterator();
		while (i.hasNext())
		{
			Map.Entry<String, ArrayList<Object>> e = i.next();
			String name = e.getKey();

			// The pattern must match the whole key; for example "label.*" matches "label_en" but
			// not "xlabel".
			if (name != null && p_pattern.matcher(name).matches())
			{
				ArrayList<Object> objects = e.getValue();
				int count = objects.size();
				for (int c = 0; c < count; c++)
				{
					Object l_object = objects.get(c);
					if (l_object != null && l_object instanceof String)
					{
						String value = (String) l_object;
						Iterator<Entry<String, String>> t_it = p_translationList.entrySet().iterator();
						while (t_it.hasNext())
						{
							Map.Entry<String, String> l_translation = t_it.next();
							String l_translationKey = l_translation.getKey();
							String l_translationValue = l_translation.getValue();
							// The comparison is exact and case-sensitive. Map keys are unique, so
							// at most one translation can match, and the break only stops the
							// search early.
							if (value.equals(l_translationKey))
							{
								// set replaces the element without changing the list size, so the
								// index loop stays valid.
								objects.set(c, l_translationValue);
								break;
							}
						}
					}
				}
			}
		}

		HashMap<String, Object> l_simple = getSimpleProperties();
		Set<Entry<String, Object>> l_set = l_simple.entrySet();
		Iterator<Entry<String, Object>> l_sit = l_set.iterator();
		while (l_sit.hasNext())
		{
			Map.Entry<String, Object> e = l_sit.next();
			String name = e.getKey();
			if (name != null && p_pattern.matcher(name).matches())
			{
				Object l_object = e.getValue();
				if (l_object != null && l_object instanceof String)
				{
					String value = (String) l_object;
					Iterator<Entry<String, String>> t_it = p_translationList.entrySet().iterator();
					while (t_it.hasNext())
					{
						Map.Entry<String, String> l_translation = t_it.next();
						String l_translationKey = l_translation.getKey();
						String l_translationValue = l_translation.getValue();
						if (value.equals(l_translationKey))
						{
							// Entry.setValue writes through to the live map without changing its
							// structure, so iteration can go on.
							e.setValue(l_translationValue);
							break;
						}
					}
				}
			}
		}
	}
}
