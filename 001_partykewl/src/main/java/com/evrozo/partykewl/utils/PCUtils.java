/*
 * Builds and queries a tree of PropertyContainer nodes whose container name marks the kind:
 * "root", "group" or "leaf". Groups keep a "name" property, while a leaf keeps a "class" property
 * plus a child container named "component" that holds the leaf's name. Component categories are
 * told apart by substrings of the leaf's class. The renaming methods collect the source and its
 * leaf containers and rewrite matching properties through translateProperties using a name-to-name
 * map.
 */
package com.evrozo.partykewl.utils;

import com.evrozo.partykewl.factory.Factory;
import com.evrozo.partykewl.factory.FactoryUtilities;
import com.evrozo.partykewl.properties.PropertyContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public  class PCUtils {
	public PCUtils() {
	}

	/**
	 * Returns the last node of the selected path, or null when nothing is selected; nodes that are
	 * not PropertyContainer instances cause a ClassCastException from the cast.
	 */
	public static PropertyContainer getSelectedPropertyContainer(JTree p_tree) {
		PropertyContainer pc = null;
			TreePath path = p_tree.getSelectionPath();
			if (path != null) {
				Object[] o = path.getPath();
				if (o != null && o.length > 0)
					pc = (PropertyContainer) o[o.length - 1];
			}
		return pc;
	}

	public static PropertyContainer createGroup(String p_name) {
		PropertyContainer pc = new PropertyContainer("group");
		PCUtils.setGroupName(pc, p_name);
		return pc;
	}

	public static PropertyContainer createRoot() {
		PropertyContainer pc = new PropertyContainer("root");
		PCUtils.setGroupName(pc, "root");
		return pc;
	}

	/**
	 * Class and component are set before the name, because setLeafName stores the name inside the
	 * component and throws if none exists.
	 */
	public static PropertyContainer createLeaf(String p_name, String p_class, PropertyContainer p_component) {
		PropertyContainer pc = new PropertyContainer("leaf");
		PCUtils.setLeafClass(pc, p_class);
		PCUtils.setLeafComponent(pc, p_component);
		PCUtils.setLeafName(pc, p_name);
		return pc;
	}

	public static void setGroupName(PropertyContainer p_node, String p_name) {
		if (isPropertyContainerAGroup(p_node)) {
			p_node.addSimpleProperty("name", p_name, true);
		} else {
			throw new RuntimeException("PropertyContainer is not a group nor a root");
		}
	}

	public static void setLeafName(PropertyContainer p_node, String p_name) {
		if (isPropertyContainerALeaf(p_node)) {
			ArrayList<PropertyContainer> l_array = p_node.getPropertyContainers("component");
			// Only an absent or empty component list is rejected; with several, the name goes to
			// the first.
			if (l_array != null && l_array.size() > 0) {
				l_array.get(0).addSimpleProperty("name",p_name,true);
			} else {
				throw new RuntimeException("no component or many components in a leaf PropertyContainer");
			}
		} else {
			throw new RuntimeException("PropertyContainer is not a leaf");
		}
	}

	public static void setLeafClass(PropertyContainer p_node, String p_class) {
		if (isPropertyContainerALeaf(p_node)) {
			p_node.addSimpleProperty("class", p_class, true);
		} else {
			throw new RuntimeException("PropertyContainer is not a leaf");
		}
	}

	public static void setLeafComponent(PropertyContainer p_node, PropertyContainer p_component) {
		// Existing components are removed first so the leaf holds exactly the given one.
		if (p_component != null && p_component.getName().equals("component")) {
			if (isPropertyContainerALeaf(p_node)) {
				p_node.removeAllPropertyContainersOfType("component");
				p_node.addPropertyContainer(p_component);
			} else {
				throw new RuntimeException("PropertyContainer is not a leaf");
			}
		} else
			throw new RuntimeException("PropertyContainer not a Component ");
	}

	/**
	 * Dispatches on node kind; a root counts as a group here.
	 */
	public static void setNodeName(PropertyContainer p_node, String p_name) {
		if (p_node != null) {
			if (isPropertyContainerAGroup(p_node)) {
				setGroupName(p_node, p_name);
			} else if (isPropertyContainerALeaf(p_node)) {
				setLeafName(p_node, p_name);
			} else {
				throw new RuntimeException("unknow node");
			}
		} else {
			throw new NullPointerException();
		}
	}

	public static String extractNodeName(PropertyContainer p_node) {
		String l_result = null;
		if (isPropertyContainerAGroup(p_node)) {
			l_result = p_node.getString("name");
		} else if (isPropertyContainerALeaf(p_node)) {
			l_result = extractLeafName(p_node);
		} else {
			throw new RuntimeException("unknow node");
		}
		return l_result;

	}

	public static String extractLeafName(PropertyContainer p_node) {
		String l_result = null;
		if (isPropertyContainerALeaf(p_node)) {
			ArrayList<PropertyContainer> l_array = p_node.getPropertyContainers("component");
			if (l_array != null && l_array.size() > 0) {
				l_result = l_array.get(0).getString("name");
			} else {
				throw new RuntimeException("no component");
			}
		} else {
			throw new RuntimeException("Not a leaf node");
		}
		return l_result;
	}

	public static String extractLeafClass(PropertyContainer p_node) {
		String l_result = null;
		if (isPropertyContainerALeaf(p_node)) {
			l_result = p_node.getString("class");
		} else {
			throw new RuntimeException("Not a leaf node");
		}
		return l_result;
	}

	public static PropertyContainer extractLeafComponent(PropertyContainer p_node) {
		PropertyContainer l_result = null;
		if (isPropertyContainerALeaf(p_node)) {
			ArrayList<PropertyContainer> l_array = p_node.getPropertyContainers("component");
			// Unlike extractLeafName, which reads the first of any number, this demands exactly
			// one component.
			if (l_array != null && l_array.size() == 1) {
				l_result = l_array.get(0);
			} else {
				throw new RuntimeException("no component or too much, only 1 is required");
			}
		} else {
			throw new RuntimeException("Not a leaf node");
		}
		return l_result;
	}

	/**
	 * Returns null instead of throwing for a non-leaf or a leaf without a class.
	 */
	public static Factory retrieveFactoryFromLeafPropertyContainer(PropertyContainer p_pc) {
		Factory l_factory = null;
		if (PCUtils.isPropertyContainerALeaf(p_pc)) {
			String l_class = p_pc.getString("class");
			if (l_class != null) {
				l_factory = FactoryUtilities.retrieveFactoryFromClassPath(l_class);
			}
		}

		return l_factory;
	}

	public static boolean isPropertyContainerALeaf(PropertyContainer p_pc) {
		boolean l_result = false;
		if (p_pc != null && p_pc.getName() != null) {
			l_result = p_pc.getName().equals("leaf");
		}
		return l_result;
	}

	public static boolean isPropertyContainerAGroup(PropertyContainer p_pc) {
		boolean l_result = false;
		if (p_pc != null && p_pc.getName() != null) {
			l_result = p_pc.getName().equals("group") || p_pc.getName().equals("root");
		}
		return l_result;
	}

	public static boolean isPropertyContainerARoot(PropertyContainer p_pc) {
		boolean l_result = false;
		if (p_pc != null && p_pc.getName() != null) {
			l_result = p_pc.getName().equals("root");
		}
		return l_result;
	}
	
	/**
	 * For example, a leaf of class "a.components.affectors.Foo" matches; the surrounding dots keep
	 * similar package names from matching.
	 */
	public static boolean isPropertyContainerAnAffectorComponent(PropertyContainer p_pc){
		return isPropertyContainerALeaf(p_pc) && isPropertyContainerClassNameContainsType(p_pc, ".components.affectors.");
	}
	
	public static boolean isPropertyContainerAnEmitterComponent(PropertyContainer p_pc){
		return PCUtils.isPropertyContainerALeaf(p_pc) && isPropertyContainerClassNameContainsType(p_pc, ".components.emitters.");
	}
	
	public static boolean isPropertyContainerAGeneratorComponent(PropertyContainer p_pc){
		return PCUtils.isPropertyContainerALeaf(p_pc) && isPropertyContainerClassNameContainsType(p_pc, ".components.generators.");
	}
	
	public static boolean isPropertyContainerAMaterialComponent(PropertyContainer p_pc){
		return PCUtils.isPropertyContainerALeaf(p_pc) && isPropertyContainerClassNameContainsType(p_pc, ".components.materials.");
	}
	
	public static boolean isPropertyContainerARendererComponent(PropertyContainer p_pc){
		return PCUtils.isPropertyContainerALeaf(p_pc) && isPropertyContainerClassNameContainsType(p_pc, ".components.renderers.");
	}
	
	/**
	 * extractLeafClass throws for a non-leaf, but every public caller checks
	 * isPropertyContainerALeaf first and && stops before this runs.
	 */
	private static boolean isPropertyContainerClassNameContainsType(PropertyContainer p_pc, String p_type){
		boolean l_result = false;
		if (p_pc != null && p_type != null){
			String l_class = PCUtils.extractLeafClass(p_pc);
			if (l_class != null){
				if (l_class.contains(p_type))
					l_result = true;
			}
		}
		
		return l_result;
	}

	/**
	 * Maps each leaf name to itself, giving a starting map that a caller can edit and pass to
	 * renameLeafObjectsAndReferences; duplicate names collapse into one entry.
	 */
	public static Map<String, String> extractLeafObjectsNamesInMap(PropertyContainer p_src) {
		Map<String, String> l_result = new HashMap<String, String>();
		LinkedList<PropertyContainer> l_collection = p_src.getSubPropertyContainers("leaf");
		if (PCUtils.isPropertyContainerALeaf(p_src)) {
			l_collection.addFirst(p_src);
		}

		int an = l_collection.size();
		for (int a = 0; a < an; a++) {
			PropertyContainer l_pc = l_collection.get(a);
			String l_name = extractLeafName(l_pc);
			String l_class = extractLeafClass(l_pc);

			l_result.put(l_name, l_name);
		}

		return l_result;

	}

	/**
	 * Every target name is first checked against the factories, and any clash returns false before
	 * anything is changed. Only then are properties whose key ends in "_objectreference" and those
	 * matching "name" rewritten.
	 */
	public static boolean renameLeafObjectsAndReferences(PropertyContainer p_src, Map<String, String> p_renamingMap) {
		for (Map.Entry<String,String> l_translation: p_renamingMap.entrySet()) {
			String l_translationKey = l_translation.getKey();
			String l_translationValue = l_translation.getValue();
			if (FactoryUtilities.isNameUsedInFactories(l_translationValue)) {
				return false;
			}
		}

		LinkedList<PropertyContainer> l_collection = p_src.getSubPropertyContainers("leaf");
		if (PCUtils.isPropertyContainerALeaf(p_src)) {
			l_collection.addFirst(p_src);
		}

		Pattern l_patternObjectReference = Pattern.compile(".*_objectreference$");
		Pattern l_patternName = Pattern.compile("name");

		int an = l_collection.size();
		for (int a = 0; a < an; a++) {
			PropertyContainer l_pc = l_collection.get(a);
			l_pc.translateProperties(l_patternObjectReference, p_renamingMap);
			l_pc.translateProperties(l_patternName, p_renamingMap);
		}

		return true;
	}

	/**
	 * Rewrites only the "_objectreference" properties, leaves names untouched, does no factory
	 * check and always returns true.
	 */
	public static boolean renameAllObjectReferences(PropertyContainer p_src, String p_oldName, String p_newName) {
		Map<String, String> l_renamingMap = new HashMap<String, String>();
		l_renamingMap.put(p_oldName, p_newName);

		LinkedList<PropertyContainer> l_collection = p_src.getSubPropertyContainers("leaf");
		if (PCUtils.isPropertyContainerALeaf(p_src)) {
			l_collection.addFirst(p_src);
		}

		Pattern l_patternObjectReference = Pattern.compile(".*_objectreference$");

		int an = l_collection.size();
		for (int a = 0; a < an; a++) {
			PropertyContainer l_pc = l_collection.get(a);
			l_pc.translateProperties(l_patternObjectReference, l_renamingMap);
		}

		return true;
	}
}
