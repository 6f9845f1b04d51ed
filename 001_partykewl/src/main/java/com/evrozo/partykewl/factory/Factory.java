/*
 * Keeps a registry of components of one Component.Type, keyed by unique name, and announces every
 * change through the MessageDispatcher. createComponent builds an instance by reflection, checks
 * its type, then addComponentToManage stores it and sends MsgComponentAdded followed by
 * MsgFactoriesUpdated. rename, remove and createClone keep the map keys and the components' own
 * names in step, each sending its own message before MsgFactoriesUpdated. Methods that change the
 * map are synchronized on the factory instance.
 */
package com.evrozo.partykewl.factory;

import com.evrozo.partykewl.components.Component;
import com.evrozo.partykewl.message.MessageDispatcher;
import com.evrozo.partykewl.message.messages.MsgComponentAdded;
import com.evrozo.partykewl.message.messages.MsgComponentRemoved;
import com.evrozo.partykewl.message.messages.MsgComponentRenamed;
import com.evrozo.partykewl.message.messages.MsgFactoriesUpdated;
import com.evrozo.partykewl.utils.Log;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class Factory {

	private String name;
	/**
	 * The only type this factory stores; createComponent and addComponentToManage turn away
	 * components of any other type.
	 */
	private Component.Type type;
	
	// Maps the name with the object.
	// The name should be unique.
	private Map<String, Component> m_map = new HashMap<String, Component>();
	
	/**
	 * The factory name comes from the enum constant, so Component.Type.AFFECTOR gives the name
	 * "AFFECTOR".
	 */
	public Factory(Component.Type p_type) {
		setName(p_type.name());
		setType(p_type);
	}
	
	// Creates a new component according to the class passed as String
	public final synchronized Component createComponent(String p_name, String p_class) throws ClassNotFoundException {
		// A ClassNotFoundException passes straight to the caller, while other reflection failures
		// come back here as null.
		Component component = constructComponent(p_name, p_class);
		if(component != null) {
			// A class that loads but reports another type is dropped: it is logged, not stored,
			// and null is returned.
			if(component.getType() == getType()) {
				Log.getLogger().info("Component: " + p_name + " " + p_class + " created.");
				// Add the object to the map
				addComponentToManage(component);
			} else {
				Log.getLogger().warning("Component: " + p_name + " " + p_class + " has been created but does not belong to the factory: " + getName());
				component = null;
			}
		} else {
			Log.getLogger().warning("Factory is unable to create the component: " + p_name + " " + p_class);
		}
		return component;
	}
	
	// Instantiates the component through reflection
	private final synchronized Component constructComponent(String p_name, String p_class) throws ClassNotFoundException {

		Component component = null;
		
		try {
		    // Get the class corresponding to the string
			Class<?> cl = Class.forName(p_class);
			// Get the constructor that accepts a String name as a parameter
			Constructor constructor = cl.getConstructor(String.class);
			// The class needs a public constructor taking a single String, and p_name is passed to
			// it as that argument.
			component = (Component) constructor.newInstance(p_name);
		} catch(ClassNotFoundException e) { 
			// Rethrown so the caller can tell an unknown class apart from other construction
			// failures.
			throw e;
		} catch (Exception e) {
			// Other failures, such as a missing String constructor or a class that is not a
			// Component, are logged and leave the result null.
			Log.getLogger().warning(e.getMessage());
			e.printStackTrace();
		} 
	
		return component;
	} 
	
	// Returns false if the component is null, has the wrong type
	// or a component with the same name already exists
	private final synchronized boolean addComponentToManage(Component component) {
		if(component == null) {
			return false;
		}
		if(component.getType() != getType()) {
			return false;
		}
		// An existing entry is never replaced; the method returns false and sends no messages.
		if(contains(component.getName())) {
			return false;
		} else {
			m_map.put(component.getName(), component);
			
			MessageDispatcher.getInstance().sendMessage(new MsgComponentAdded(this, component.getName()));
		    MessageDispatcher.getInstance().sendMessage(new MsgFactoriesUpdated());
		    
			return true;
		}
	}
	
	public final synchronized boolean contains(String name) {
		return m_map.containsKey(name);
	}
	
	public final synchronized Component get(String name) {
		// Unknown names give null rather than an exception.
		if(!contains(name)) {
			return null;
		}
		return m_map.get(name);
	}
	
	public final synchronized boolean rename(String p_old, String p_new) {
		boolean result = false;
		
		if(contains(p_old)) {
			// If p_new is already taken, nothing changes and false is returned without a log
			// entry.
			if(!contains(p_new)) {
				Component previous = m_map.get(p_old);
				// The component's own name is updated too, so its getName() keeps matching its map
				// key.
				previous.setName(p_new);
				m_map.put(p_new, previous);
				m_map.remove(p_old);
				result = true;
				
				MessageDispatcher.getInstance().sendMessage(new MsgComponentRenamed(this, p_old, p_new));
				MessageDispatcher.getInstance().sendMessage(new MsgFactoriesUpdated());
			}
		} else {
			Log.getLogger().warning(getClass().getName() + " can't rename Component: " + p_old + " because the factory can't find it");
		}
		
		return result;
	}
		
	public final synchronized void remove(String p_name) {
		if(contains(p_name)) {
			Component component = m_map.get(p_name);
			// The component is destroyed before its entry is dropped and the removal is announced.
			component.destroy();
			m_map.remove(p_name);
			
			MessageDispatcher.getInstance().sendMessage(new MsgComponentRemoved(this, p_name));
		    MessageDispatcher.getInstance().sendMessage(new MsgFactoriesUpdated());
		} else {
			Log.getLogger().warning(getClass().getName() + " can't remove Component: " + p_name + " because the factory can't find it");
		}
	}
		
	public final synchronized Component createClone(String p_name) {
		if(!contains(p_name)) {
			return null;
		} else {
			Component component = m_map.get(p_name);
			// The clone usually carries the original's name, so the loop looks for a free one.
			Component clone = component.clone();
			String l_cloneName = clone.getName();
			while(contains(l_cloneName)) {
				// Each retry builds on the clone's name, not the last attempt, so "fire" might
				// become "fire__4821__" with a number from 0 to 9999.
				l_cloneName = clone.getName() + "__" + (int)(Math.random()*10000) + "__";
			}
			clone.setName(l_cloneName);
			// The result of addComponentToManage is ignored here, so the clone is returned either
			// way.
			addComponentToManage(clone);
			return clone;
		}
	}
	
	// Removes all the objects in the factory
	public synchronized void destroy() {
		// Get a list of string name for the elements
		ArrayList<String> l_objects = getAListOfElementsNames();
		
		// The names are copied to a list first, so the map is not changed while this loop reads
		// from it.
		int an = l_objects.size();
		
		for(int a = 0; a < an; ++a) {
			// Get the element
			Component element = get(l_objects.get(a));
			
			// Remove everything
			element.destroy();
		}
		
		// Clear the map
		m_map.clear();
		
		// Only one MsgFactoriesUpdated is sent, and no per-component removal messages.
		MessageDispatcher.getInstance().sendMessage(new MsgFactoriesUpdated());
	}
	
	// Resets all the objects
	public void resetObjects() {
		// Extract the list of keys
		Set<String> l_set = m_map.keySet();
		
		Iterator<String> l_it = l_set.iterator();
		
		while(l_it.hasNext()) {
			String l_key = l_it.next();
			// Each component is reset in place; the map keeps the same entries and no messages are
			// sent.
			Component element = m_map.get(l_key);
			element.reset();
		}
		
	}
	
	public final Component.Type getType() {
		return type;
	}

	public final void setType(Component.Type type) {
		this.type = type;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}
	
	// Returns a list of elements' names
	public final ArrayList<String> getAListOfElementsNames() {
		// A new list is returned each time, in HashMap iteration order, so its order is not fixed.
		ArrayList<String> l_list = new ArrayList<String>();
		
		for(Map.Entry<String, Component> entry : m_map.entrySet()) {
			String key = entry.getKey();
			
			l_list.add(key);
		}
		
		return l_list;
	}
}
