package com.evrozo.partykewl.factory;

import com.evrozo.partykewl.components.Component;
import com.evrozo.partykewl.factory.factories.AffectorFactory;
import com.evrozo.partykewl.factory.factories.EmitterFactory;
import com.evrozo.partykewl.factory.factories.GeneratorFactory;
import com.evrozo.partykewl.factory.factories.MaterialFactory;
import com.evrozo.partykewl.factory.factories.RendererFactory;
import com.evrozo.partykewl.message.MessageDispatcher;
import com.evrozo.partykewl.message.messages.MsgFactoriesUpdated;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.Log;
import com.evrozo.partykewl.utils.PCUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FactoryUtilities {

	// Checks if the name is used in any of the factories
	public static synchronized boolean isNameUsedInFactories(String name) {
	  // A name is checked against every factory, so the same name cannot be reused across
	  // component types.
	  return( AffectorFactory.getInstance().contains(name) ||
			  GeneratorFactory.getInstance().contains(name) ||
	          EmitterFactory.getInstance().contains(name) ||
	          MaterialFactory.getInstance().contains(name)||
	          RendererFactory.getInstance().contains(name)
	        );
	}
	
	// Gets an instance of the Component according to the full class type and the name of the instance
	public static synchronized Component getGeneric(String l_class, String l_name) {
		// Get the factory corresponding to the full class path
		Factory l_factory = retrieveFactoryFromClassPath(l_class);
		
		// If the factory obtained is null, return null
		if(l_factory == null) {
			// A class path matching no factory package gives null, the same as a name that is not
			// found.
			return null;
		}
		
		// Get the component with the particular name
		return l_factory.get(l_name);
	}
	
	// Retrieve a factory from a particular class path
	public static synchronized Factory retrieveFactoryFromClassPath(String p_class) {
		// Set the resulting factory
		// If it remains null, no factory has been found
		Factory l_factory = null;
		
		// Pick the factory according to the package in the class path
		if(p_class == null) {			
			// Matching is by substring and in this order, so a path containing "affectors" wins
			// even if it also names another package.
			return null;
		} else if(p_class.contains("affectors")) {
			l_factory = AffectorFactory.getInstance();
		} else if(p_class.contains("generators")) {
			l_factory = GeneratorFactory.getInstance();
		} else if(p_class.contains("emitters")) {
			l_factory = EmitterFactory.getInstance();
		} else if(p_class.contains("materials")) {
			l_factory = MaterialFactory.getInstance();
		} else if(p_class.contains("renderers")) {
			l_factory = RendererFactory.getInstance();
		} 
		
		// Return the factory
		return l_factory;
	}
	
	
	// Creates and configures a leaf with a particular PropertyContainer
	public static synchronized void addPropertyContainerToTheFactory(PropertyContainer pc) {
		// Extract the container of children
		HashMap<String, ArrayList<PropertyContainer>> children = pc.getPropertyContainers();
		
		// Walks the container tree: "group" and "root" entries recurse, "leaf" entries become
		// components; other keys are ignored.
		if(children != null) {
			// Iterate in a Map
			for(Map.Entry<String, ArrayList<PropertyContainer>> e : children.entrySet()) {
				// Get the key
				String type = e.getKey();
				
				// Get the array
				ArrayList<PropertyContainer> array = e.getValue();
				
				if(array != null) {
					if(type.equals("group") || type.equals("root")) {
						// Parse the array for children
						
						int an = array.size();
						
						for(int a = 0; a < an; ++a) {
							PropertyContainer ch = array.get(a);
							if(ch != null) {
								// Recursive call
								addPropertyContainerToTheFactory(ch);
							}
						}
						
					} else if(type.equals("leaf")) {
						int an = array.size();
						
						for(int a = 0; a < an; ++a) {
							PropertyContainer leaf = array.get(a);
							if(leaf != null) {
								// Get the property associated with component
								PropertyContainer l_configuration = PCUtils.extractLeafComponent(leaf);
								
								if(l_configuration != null) {
									// Get the name and class of the leaf
									String l_name = PCUtils.extractLeafName(leaf);
									String l_class = PCUtils.extractLeafClass(leaf);
									
									
									try {
										
										
										// Find the factory and create the component with the leaf's name and class
										Factory l_factory = retrieveFactoryFromClassPath(l_class);
										
										if(l_factory != null) {
											Component component = l_factory.createComponent(l_name, l_class);
											if(component != null) {
												// A component that fails configuration is logged but
												// stays registered in its factory.
												if(component.onConfigurationChange(l_configuration)) {
													Log.getLogger().fine("Component initialized: " + l_name + " " + l_class);
												} else {
													Log.getLogger().warning("Can't initialize component: " + l_name + " " + l_class);
												}
												
											}
										} else {
											Log.getLogger().warning("Factory.initialize() Can't find Factory for class: " + l_class + " in leaf: " + leaf.toString());
										}
										
										
										
									} catch (ClassNotFoundException excp) {
										// The failing leaf is removed from the live array so it is
										// not written back on the next save.
										Log.getLogger().severe("Could not create object:" + l_name + " of type:" + l_class + "\nThis object will be removed from the XML on the next saving.");
										array.remove(a);
										// Stepping the index and bound back keeps the next leaf,
										// now shifted into slot a, from being skipped.
										--a;
										--an;
									}
									
								} else {
									Log.getLogger().warning("Factory.initialize() Can't find component in leaf: " + leaf.toString());
								}
							}
						}
					}
				}
				
			}
		}
		
		// Notify that the factories have been updated
		MessageDispatcher.getInstance().sendMessage(new MsgFactoriesUpdated());
	}
	
	// Adds the PropertyContainer after prefixing the names of its leaf objects
	public static synchronized boolean addPropertyContainerToTheFactory(String p_prefix, PropertyContainer p_pc) {
		// Extract the Map of leaf object names
		Map<String, String> l_namesToReplace = PCUtils.extractLeafObjectsNamesInMap(p_pc);

		// Every name maps to itself prefixed, e.g. prefix "copy_" turns "spark" into "copy_spark";
		// writing to existing keys leaves the map's structure unchanged during iteration.
		for(Map.Entry<String, String> e : l_namesToReplace.entrySet()) {
			l_namesToReplace.put(e.getKey(), p_prefix + e.getKey());
		}
		
		// When renaming fails nothing is added to any factory.
		if(!PCUtils.renameLeafObjectsAndReferences(p_pc, l_namesToReplace)) {
			return false;
		}
		addPropertyContainerToTheFactory(p_pc);
		return true;
	}
	
	/**
	 * The renderer registry is kept, so renderers survive a reload of the other component types.
	 */
	public static void destroyFactoriesExceptRenderers() {
		AffectorFactory.getInstance().destroy();
		EmitterFactory.getInstance().destroy();
		GeneratorFactory.getInstance().destroy();
		MaterialFactory.getInstance().destroy();
	}
	
}
