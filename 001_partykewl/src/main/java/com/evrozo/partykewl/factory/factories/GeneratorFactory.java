/*
 * Singleton factory for GENERATOR components; getInstance builds the one instance on its first
 * call and returns that instance afterwards.
 */
package com.evrozo.partykewl.factory.factories;

import com.evrozo.partykewl.components.Component;
import com.evrozo.partykewl.factory.Factory;

public class GeneratorFactory extends Factory {
	
	static GeneratorFactory instance = null;
	  
	public GeneratorFactory() {
		super(Component.Type.GENERATOR);
	}
	  
	public final static GeneratorFactory getInstance() {
	    if(instance == null) {
	      instance = new GeneratorFactory();
	    }
	    return instance;
	  }
}
