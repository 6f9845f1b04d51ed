/*
 * Holds a tree of named properties in three maps: single values, lists of values, and child
 * containers grouped under their names. Adding a second value to an existing single key without
 * overwrite, or asking for a single key as a collection, moves the key into the list map. Mutating
 * methods and getters lock the instance, but the map getters return the live maps, so changes made
 * through them skip both the lock and those promotion rules. clone copies the map structure and
 * recursively clones the children while sharing the values, and fillListOfFiles walks all three
 * maps and every child, collecting string values that name existing files.
 */
package lorrevio.properties;

import lorrevio.utils.Pair;
import lorrevio.utils.filesystem.FileSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class PropertyContainer implements Cloneable {

	public PropertyContainer(String name) {

		super();
		this.name = name;
	}

    /**
     * Compares the three maps, not the name; child lists compare element by element through this
     * same method. Only this instance is locked, not the other one.
     */
    public synchronized boolean equals(Object o)
    {
        if(this == o) {
			return true;
        }

        if(o == null || getClass() != o.getClass())
            return false;

        PropertyContainer pc = (PropertyContainer) o;

        return (simpleProperties.equals(pc.simpleProperties) &&
                collectionProperties.equals(pc.collectionProperties) &&
                propertyContainers.equals(pc.propertyContainers));
    }

	private HashMap<String,Object> simpleProperties = new HashMap<String,Object>();
	private HashMap<String,ArrayList<Object>> collectionProperties = new HashMap<String,ArrayList<Object>>();
	/**
	 * Children are filed under the name they have when added; renaming a child later does not move
	 * it to a different key.
	 */
	private HashMap<String,ArrayList<PropertyContainer>> propertyContainers = new HashMap<String,ArrayList<PropertyContainer>>();

	/**
	 * Hands out the live map, not a copy.
	 */
	public HashMap<String,Object> getSimpleProperties() {

		return simpleProperties;
	}

	public HashMap<String,ArrayList<Object>> getCollectionProperties() {

		return collectionProperties;
	}


	public HashMap<String,ArrayList<PropertyContainer>> getPropertyContainers() {

		return propertyContainers;
	}


	/**
	 * Trace: add("a",1,false) stores a=1; add("a",2,false) moves it to the list [1,2] and drops
	 * the single entry; add("a",3,true) then appends to get [1,2,3], because a key already in the
	 * list map ignores overwrite.
	 */
	public synchronized void addSimpleProperty(String key,Object value,boolean overwrite) {

		if(collectionProperties.containsKey(key)) {
			addCollectionProperty(key,value);
		} else {

			if(overwrite || simpleProperties.containsKey(key) == false)
				simpleProperties.put(key,value);
			else {

				// Move the simple property to collection.
				addCollectionProperty(key,simpleProperties.get(key));
				removeSimpleProperty(key);

				// Add the new value as collection property.
				addCollectionProperty(key,value);
			}

		}
	}


	/**
	 * The list is created on first use; duplicates and nulls are kept.
	 */
	public synchronized void addCollectionProperty(String key,Object value) {

		ArrayList<Object> array = collectionProperties.get(key);
		if(array == null) {
			array = new ArrayList<Object>();
			collectionProperties.put(key,array);
		}

		array.add(value);
	}


    /**
     * Swaps an element with the one before it: [x,y,z] at index 2 becomes [x,z,y]. Index 0 or an
     * out-of-range index leaves the list unchanged.
     */
    public synchronized void moveUpCollectionProperty(String key, int index) {

		ArrayList<Object> array = collectionProperties.get(key);
		if (array == null)
			return;

        if (index > 0 && array.size() > 0 && array.size() > index) {
            Object o = array.get(index);
            array.remove(index);
            array.add(index-1, o);
        }
    }  

    /**
     * Swaps with the following element: [x,y,z] at index 0 becomes [y,x,z]. A negative index or
     * the last index does nothing.
     */
    public synchronized void moveDownCollectionProperty(String key, int index) {

		ArrayList<Object> array = collectionProperties.get(key);
		if (array == null)
			return;

        if (index < array.size()-1 && index >= 0) {
            Object o = array.get(index);
            array.remove(index);
            array.add(index+1, o);
        }
    }

	public synchronized void addPropertyContainer(PropertyContainer c) {

		ArrayList<PropertyContainer> array = (ArrayList<PropertyContainer>) propertyContainers.get(c.getName());
		if(array == null) {
			array = new ArrayList<PropertyContainer>();
			propertyContainers.put(c.getName(),array);
		}

		array.add(c);
	}


	public synchronized void removeSimpleProperty(String key) {

		simpleProperties.remove(key);
	}


	public synchronized void removeCollectionProperty(String key) {

		collectionProperties.remove(key);
	}

	/**
	 * Removes the first element equal to the object; an absent key throws NullPointerException.
	 */
	public synchronized void removeCollectionPropertyElement(String key, Object object) {

		ArrayList<Object> array = collectionProperties.get(key);
		array.remove(object);
	}

	/**
	 * The key is a child name; an absent key throws NullPointerException, and only the first equal
	 * child is removed.
	 */
	public synchronized void removePropertyContainer(String key, Object object) {

		ArrayList<PropertyContainer> array = (ArrayList<PropertyContainer>) propertyContainers.get(key);
		array.remove(object);
	}


	/**
	 * Leaves the key in place with an empty list, so getPropertyContainers returns an empty list
	 * rather than null afterwards.
	 */
	public synchronized void removeAllPropertyContainersOfType(String keyName) {
		ArrayList<PropertyContainer> array = (ArrayList<PropertyContainer>) propertyContainers.get(keyName);
		if(array != null)
			array.clear();
	}

	/**
	 * Matches children filed under keyName whose single property equals the value; a child whose
	 * property is missing never matches, even when propertyValue is null.
	 */
	public synchronized ArrayList<PropertyContainer> getPropertyContainersContainingProperty(String keyName, String propertyName, Object propertyValue) {

		ArrayList<PropertyContainer> result = new ArrayList<PropertyContainer>();
		
		Set<Entry<String,ArrayList<PropertyContainer>>> set = propertyContainers.entrySet();
		Iterator<Entry<String,ArrayList<PropertyContainer>>> i = set.iterator();
		while(i.hasNext()) {
			
			Entry<String,ArrayList<PropertyContainer>> e = i.next();
			
			if(e.getKey().equals(keyName)) {

				for(PropertyContainer pc:e.getValue()) {
					
					Object v = pc.getObject(propertyName);
					
					if(v != null) {
						if(v.equals(propertyValue)) {
							result.add(pc);
						}
					}
				}
			}			
		}		
		
		return result;
	}
	
	public synchronized String getString(String key) {

		return (String) simpleProperties.get(key);
	}

	/**
	 * A missing key throws NullPointerException when unboxed.
	 */
	public synchronized int getInt(String key) {

		return ((Integer) simpleProperties.get(key)).intValue();
	}
	
	/**
	 * Unlike getInt, a missing key yields 0 instead of throwing; a non-Float value throws
	 * ClassCastException.
	 */
	public synchronized float getFloat(String key) {

		Object o = simpleProperties.get(key);
		if(o != null)
			return ((Float) o).floatValue();
		else
			return 0f;
	}	

	public synchronized Object getObject(String key) {

		return simpleProperties.get(key);
	}


	/**
	 * Reading can change the container: a single value k="v" is moved to the list ["v"] and the
	 * recursive call returns that list. Returns null when the key is in neither map.
	 */
	public synchronized ArrayList<Object> getCollection(String key) {

		ArrayList<Object> collection = collectionProperties.get(key);
		if(collection == null) {
			Object o = getObject(key);
			if(o != null) {
				addCollectionProperty(key,o);
				removeSimpleProperty(key);
				return getCollection(key);
			}
		}

		return collection;
	}

	public synchronized ArrayList<PropertyContainer> getPropertyContainers(String key) {

		return (ArrayList<PropertyContainer>) propertyContainers.get(key);
	}

	/**
	 * super.clone copies the name; new maps and lists are built and children are cloned
	 * recursively, but the stored values are shared. On CloneNotSupportedException the result is
	 * null.
	 */
	public synchronized PropertyContainer clone() {

		PropertyContainer cloned = null;
		try {

			cloned = (PropertyContainer) super.clone();

			cloned.simpleProperties = new HashMap<String,Object>();
			for(Entry<String,Object> e:simpleProperties.entrySet())
				cloned.simpleProperties.put(e.getKey(),e.getValue());

			cloned.collectionProperties = new HashMap<String,ArrayList<Object>>();
			for(Entry<String,ArrayList<Object>> e:collectionProperties.entrySet()) {

				ArrayList<Object> array = new ArrayList<Object>();
				if(e.getValue() != null) {
					for(Object o:e.getValue())
						array.add(o);
				}

				cloned.collectionProperties.put(e.getKey(),array);
			}

			cloned.propertyContainers = new HashMap<String,ArrayList<PropertyContainer>>();
			for(Entry<String,ArrayList<PropertyContainer>> e:propertyContainers.entrySet()) {

				ArrayList<PropertyContainer> array = new ArrayList<PropertyContainer>();
				if(e.getValue() != null) {
					for(PropertyContainer pc:e.getValue())
						array.add(pc.clone());
				}

				cloned.propertyContainers.put(e.getKey(),array);
			}
		}
		catch(CloneNotSupportedException exc) { }

		return cloned;
	}

	public synchronized String toString() {

		return "PropertyContainer: "+name+"\nSimple Properties:"+simpleProperties.toString()+"\nCollection Properties:"+collectionProperties.toString()+"\nProperty Containers: "+propertyContainers.toString();
	}

	private String name = null;

	public synchronized String getName() {

		return name;
	}

	public synchronized void setName(String val) {

		name = val;
	}

	public synchronized void setSimpleProperties(HashMap<String,Object> val) {

		simpleProperties = val;
	}

	/**
	 * Tries the path as given, then relative to the code base directory, adding at most one pair
	 * of the original string and its converted path.
	 */
	private synchronized boolean addIfIsFile(String filePath,ArrayList<Pair<String,String>> list) {

		File file = new File(filePath);
		File codeBaseFile = new File(FileSystem.getCodeBaseDirectory()+"/"+filePath);

		if(file.isFile()) {
			String absPath = FileSystem.convertToRelativeDataPath(file.getAbsolutePath());
			list.add(new Pair<String,String>(filePath,absPath));
			return true;
		} else
		if(codeBaseFile.isFile()) {
			String absPath = FileSystem.convertToRelativeDataPath(codeBaseFile.getAbsolutePath());
			list.add(new Pair<String,String>(filePath,absPath));
			return true;
		}

		return false;
	}

	/**
	 * Every string value is tested as a path, so non-path strings are silently skipped, and the
	 * same file can be added more than once because the list is not deduplicated.
	 */
	public synchronized void fillListOfFiles(ArrayList<Pair<String,String>> list)
    {

		if(simpleProperties != null) { 
			Iterator<String> keyIterator = simpleProperties.keySet().iterator();
			while(keyIterator.hasNext())
			{
				String k = keyIterator.next();
				Object o = simpleProperties.get(k);
				if(o != null && o instanceof String) {	
					addIfIsFile((String)o,list);
				}
			}
		}

		if(collectionProperties != null) { 
			Iterator<String> keyIterator = collectionProperties.keySet().iterator();
			while(keyIterator.hasNext())
			{
				String k = keyIterator.next();
				ArrayList<Object> container = collectionProperties.get(k);				
				if(container != null) {

					for(int i=0;i<container.size();i++) {
						
						Object o = container.get(i);
						if(o != null && o instanceof String) {	
							addIfIsFile((String)o,list);
						}
					}
				}
			}
		}

		if(propertyContainers != null) { 
			Iterator<String> keyIterator = propertyContainers.keySet().iterator();
			while(keyIterator.hasNext())
			{
				String k = keyIterator.next();
				ArrayList<PropertyContainer> container = propertyContainers.get(k);				
				for(PropertyContainer pc:container) {
					if(pc != null)
						pc.fillListOfFiles(list);
				}
			}
		}

    }
}
