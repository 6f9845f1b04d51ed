/*
 * Singleton factory for AFFECTOR components; getInstance builds the one instance on its first call
 * and returns that instance afterwards.
 */
package com.evrozo.partykewl.factory.factories;

import com.evrozo.partykewl.components.Component;
import com.evrozo.partykewl.factory.Factory;

public class AffectorFactory extends Factory{
	
	static AffectorFactory instance = null;
	  
	public AffectorFactory() {
		super(Component.Type.AFFECTOR);
	}
	  
	public final static AffectorFactory getInstance() {
		if(instance == null) {
	      instance = new AffectorFactory();
	    }
	    return instance;
	}
	
}
