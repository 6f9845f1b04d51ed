/*
 * Singleton factory for RENDERER components that also listens for MsgAlternateDataDirectoryChanged
 * and answers it by resetting every stored renderer, leaving names and membership unchanged.
 */
package com.evrozo.partykewl.factory.factories;

import com.evrozo.partykewl.components.Component;
import com.evrozo.partykewl.factory.Factory;
import com.evrozo.partykewl.message.Message;
import com.evrozo.partykewl.message.MessageDispatcher;
import com.evrozo.partykewl.message.MessageObserver;
import com.evrozo.partykewl.message.messages.MsgAlternateDataDirectoryChanged;

public class RendererFactory extends Factory implements MessageObserver {

	static RendererFactory instance = null;
	  
	public RendererFactory() {
		super(Component.Type.RENDERER);
		// The subscription is made in the constructor, so the first getInstance call also
		// subscribes the instance.
		MessageDispatcher.getInstance().attachObserver(this, MsgAlternateDataDirectoryChanged.class);
	}
	  
	public final static RendererFactory getInstance() {
		if(instance == null) {
	      instance = new RendererFactory();
	    }
	    return instance;
	}

	@Override
	public void onMessage(Message msg) {
		// Other message types are ignored.
		if(msg instanceof MsgAlternateDataDirectoryChanged) {
			this.resetObjects();
		}
	}
	
}
