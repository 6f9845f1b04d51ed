/*
 * Singleton factory for EMITTER components; getInstance builds the one instance on its first call
 * and returns that instance afterwards.
 */
package com.evrozo.partykewl.factory.factories;

import com.evrozo.partykewl.components.Component;
import com.evrozo.partykewl.factory.Factory;

public class EmitterFactory extends Factory{
	
	static EmitterFactory instance = null;
	  
	public EmitterFactory() {
		super(Component.Type.EMITTER);
	}
	  
	public final static EmitterFactory getInstance() {
		if(instance == null) {
	      instance = new EmitterFactory();
	    }
	    return instance;
	}
	
}
