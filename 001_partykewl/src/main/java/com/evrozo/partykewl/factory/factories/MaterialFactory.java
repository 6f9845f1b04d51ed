/*
 * Singleton factory for MATERIAL components; getInstance builds the one instance on its first call
 * and returns that instance afterwards.
 */
package com.evrozo.partykewl.factory.factories;

import com.evrozo.partykewl.components.Component;
import com.evrozo.partykewl.factory.Factory;

public class MaterialFactory extends Factory {
	
	static MaterialFactory instance = null;
	  
	public MaterialFactory() {
		super(Component.Type.MATERIAL);
	}
	  
	public final static MaterialFactory getInstance() {
		if(instance == null) {
	      instance = new MaterialFactory();
	    }
	    return instance;
	}
	
}
